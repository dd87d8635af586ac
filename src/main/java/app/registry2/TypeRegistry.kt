package app.registry2

import androidx.appcompat.app.w_2
import java.lang.reflect.Type

class TypeRegistry {

    private val entries = mutableMapOf<Type, Any>()

    // Looks the key up but never produces a resolved type.
    fun resolve(key: Type): ResolvedType? {
        // The looked-up value is handed to w_2.a, and the result is always null.
        w_2.a(entries[key])
        return null
    }

}
