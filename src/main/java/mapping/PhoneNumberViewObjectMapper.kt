/*
 * A stateless object with one function that turns a database PhoneNumber into the view object. The
 * constructor's argument order fixes which value lands in which field.
 */
package mapping

import app.ui.text.StringUtils
import com.alleren.base.core.util.IconResources
import com.alleren.base.home.numberselector.PhoneNumberViewObject
import com.alleren.base.repository.database.entities.PhoneNumber

/**
 * One of the account's numbers as the number lists show it (type icon, package name, name, the number as
 * shown); the raw number is kept when it can't be encoded.
 */
object PhoneNumberViewObjectMapper {
    /**
     * The false flag goes to getNumberTypeIcon as given. The elvis falls back to the raw number
     * whenever StringUtils.encode returns null.
     */
    fun map(number: PhoneNumber): PhoneNumberViewObject =
        PhoneNumberViewObject(
            number.id,
            IconResources.getNumberTypeIcon(number.numberTypeIcon, false),
            number.numberPackageName,
            number.name,
            StringUtils.encode(number.number) ?: number.number
        )
}
