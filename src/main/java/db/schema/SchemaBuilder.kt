/*
 * Builds and runs the SQL for Room schema migrations on the given database. AddColumns and
 * CreateTable are fluent builders: each column call records a TableInfo.Column together with a
 * default value, and createSql turns those records into ALTER TABLE or CREATE TABLE statements.
 * MigrationStep.execute logs the migration's version range and the step's description, then runs
 * each statement in order on the outer database. Because the steps are inner classes, every step
 * shares the builder's database and migration. The ColumnType subclasses pair an SQLite type name
 * with a default value that is already formatted as SQL text or a number.
 */
package db.schema

import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import app.util.log

class SchemaBuilder(val database: SupportSQLiteDatabase, val migration: Migration) {
    inner class AddColumns(val tableName: String) : MigrationStep() {
        /**
         * Columns are emitted in insertion order, one ALTER statement per column.
         */
        val columns = ArrayList<CreateColumnInfo>()

        override fun describe(): String {
            return "Altering table $tableName in SolretorRoomDatabase."
        }

        /**
         * SQLite's ALTER TABLE ADD takes one column per statement, so each column gets its own
         * query. For example, addColumn("age", IntegerColumnType(0), false) yields ALTER TABLE `t`
         * ADD `age` INTEGER DEFAULT 0 NOT NULL.
         */
        override fun createSql(): List<String> {
            val queries = ArrayList<String>()
            for (columnEntry in columns) {
                // A null value leaves out the DEFAULT clause. SQLite rejects adding a NOT NULL
                // column without a non-null default, so a column with nullable = false needs a
                // ColumnType that carries a value.
                val defaultValue = columnEntry.defaultValue?.let { " DEFAULT " + it } ?: ""
                val column = columnEntry.tableInfoColumn
                val notNull = if (column.notNull) " NOT NULL" else ""
                queries.add("ALTER TABLE `$tableName` ADD `${column.name}` ${column.type}$defaultValue$notNull")
            }
            return queries
        }

        /**
         * The nullable flag is inverted into notNull, and primary-key position 0 marks the column
         * as not part of the key. The method returns this so calls can be chained.
         */
        fun addColumn(columnName: String, field: ColumnType<*>, nullable: Boolean): AddColumns {
            columns.add(
                CreateColumnInfo(
                    TableInfo.Column(columnName, field.type, !nullable, 0, null, 0),
                    field.value
                )
            )
            return this
        }
    }

    inner class CreateTable(val tableName: String) : MigrationStep() {
        val columns = ArrayList<CreateColumnInfo>()
        /**
         * Primary-key positions start at 1 and follow the order in which column is called with
         * primaryKey = true.
         */
        var primaryKeyCounter = 1

        /**
         * Any column passed with primaryKey = false gets position 0 and is left out of the PRIMARY
         * KEY clause.
         */
        fun column(
            columnName: String,
            field: ColumnType<*>,
            nullable: Boolean = false,
            primaryKey: Boolean = false
        ): CreateTable {
            columns.add(
                CreateColumnInfo(
                    TableInfo.Column(
                        columnName,
                        field.type,
                        !nullable,
                        if (primaryKey) primaryKeyCounter++ else 0,
                        null,
                        0
                    ),
                    field.value
                )
            )
            return this
        }

        override fun describe(): String {
            return "Creating table $tableName in SolretorRoomDatabase."
        }

        /**
         * The key list is filled as a side effect of the column lambda, which runs before the
         * PRIMARY KEY text is joined. Positions are assigned in call order, so each add at
         * position - 1 appends. For example, id as a key followed by name yields CREATE TABLE `t`
         * (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`)).
         */
        override fun createSql(): List<String> {
            val primaryKeys = ArrayList<String>()
            val query = "CREATE TABLE `$tableName` ${columns.joinToString(prefix = "(") { columnEntry ->
                    val column = columnEntry.tableInfoColumn
                    if (column.isPrimaryKey) primaryKeys.add(column.primaryKeyPosition - 1, column.name)
                    val defaultValue = columnEntry.defaultValue?.let { " DEFAULT " + it } ?: ""
                    val notNull = if (column.notNull) " NOT NULL" else ""
                    "`${column.name}` ${column.type}$defaultValue$notNull"
                }}, PRIMARY KEY${primaryKeys.joinToString(separator = "`, `", prefix = "(`", postfix = "`))")}"

            return listOf(query)
        }
    }

    abstract inner class MigrationStep {
        abstract fun describe(): String
        abstract fun createSql(): List<String>

        /**
         * Statements run one at a time in list order. If one throws, the failing SQL is logged and
         * the exception is rethrown, so the remaining statements are not run.
         */
        fun execute() {
            "SolretorRoomDatabase Migration: startVersion ${migration.startVersion} -> endVersion ${migration.endVersion}".log(
                tag = "Migration",
                enableFirebaseCrashlytics = true
            )
            describe().log(tag = "Migration", enableFirebaseCrashlytics = true)
            createSql().forEach { sql ->
                sql.log(tag = "Migration", enableFirebaseCrashlytics = true)

                try {
                    database.execSQL(sql)
                } catch (e: Exception) {
                    ("Failure: " + sql).log(tag = "Migration", enableFirebaseCrashlytics = true)
                    throw e
                }
            }
        }
    }

    /**
     * The value is concatenated directly after DEFAULT, so it must already be valid SQL literal
     * text.
     */
    abstract class ColumnType<T>(val type: String, val value: T)

    /**
     * SQLite has no boolean type: true becomes 1, false becomes 0, and null means no default.
     */
    class BooleanColumnType(value: Boolean?) :
        ColumnType<Int?>("INTEGER", value?.let { if (it) 1 else 0 })

    class FloatColumnType(value: Float?) : ColumnType<Float?>("REAL", value)

    class IntegerColumnType(value: Int? = null) : ColumnType<Int?>("INTEGER", value)

    class LongColumnType(value: Long? = null) : ColumnType<Long?>("INTEGER", value)

    /**
     * The value is wrapped in double quotes, so a value of a becomes "a" in the DEFAULT clause.
     */
    class StringColumnType(value: String? = null) :
        ColumnType<String?>("TEXT", value?.let { "\"$it\"" })

    data class CreateColumnInfo(val tableInfoColumn: TableInfo.Column, val defaultValue: Any?)
}
