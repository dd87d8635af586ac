package query

/**
 * Represents an SQL query, with an optional set of arguments by which the SQL query is parameterised.
 *
 * @param sql the SQL statement.
 * @param args the list of arguments, or `null` if the SQL statement has no arguments.
 */
class SqlQuery(override val sql: String, private val args: Array<Any?>?) :
    BindableQuery {

    /**
     * Builds a query with no arguments, so bind leaves the statement untouched.
     */
    constructor(sql: String): this(sql, null)

    override fun bind(statement: SqlStatement) {
        ArgBinder.bindAll(statement, args)
    }


    /**
     * Binds arguments to an SQL statement that requires them.
     */
    companion object ArgBinder {

        fun bindAll(statement: SqlStatement, args: Array<Any?>?) {
            // SQL parameter indices start at 1, so array element 0 goes to index 1. A null array
            // binds nothing.
            args?.forEachIndexed { i, arg -> bindValue(statement, i + 1, arg) }
        }

        private fun bindValue(statement: SqlStatement, idx: Int, arg: Any?) {
            // Float is widened to double and Boolean is stored as 1 or 0. Any other type,
            // including Char, throws instead of being converted.
            when (arg) {
                null -> statement.bindNull(idx)
                is ByteArray -> statement.bindBlob(idx, arg)
                is Float -> statement.bindDouble(idx, arg.toDouble())
                is Double -> statement.bindDouble(idx, arg)
                is Long -> statement.bindLong(idx, arg)
                is Int -> statement.bindLong(idx, arg.toLong())
                is Short -> statement.bindLong(idx, arg.toLong())
                is Byte -> statement.bindLong(idx, arg.toLong())
                is String -> statement.bindString(idx, arg)
                is Boolean -> statement.bindLong(idx, if (arg) 1L else 0L)
                else -> throw IllegalArgumentException("Cannot bind $arg at index $idx " +
                        "Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String")
            }
        }
    }
}
