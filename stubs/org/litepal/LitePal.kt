// Stand-in for LitePal (org.litepal), which no registry serves: a small replacement on Android's SQLite.
// A model class is a table; its String fields are the columns; rows come back in the order of saving.
package org.litepal

import android.content.Context
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import java.lang.reflect.Field
import java.lang.reflect.Modifier

/**
 * Keeps one SQLiteOpenHelper, creates each model's table on first use with an id key and a TEXT
 * column per String field, and FluentQuery reads rows back in id order.
 */
object LitePal {
    private var helper: SQLiteOpenHelper? = null
    private val created = HashSet<Class<*>>()

    @JvmStatic
    fun initialize(context: Context) {
        helper?.close()
        created.clear()
        // Database name and version are fixed here, whereas LitePal reads them from litepal.xml.
        helper = object : SQLiteOpenHelper(context, "litepal.db", null, 1) {
            override fun onCreate(db: SQLiteDatabase) {}

            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }
    }

    internal fun table(modelClass: Class<*>) = modelClass.simpleName.lowercase()

    /**
     * Only String fields become columns in this stub; LitePal also maps numeric and boolean
     * fields.
     */
    internal fun columns(modelClass: Class<*>): List<Field> = modelClass.declaredFields
        .filter { it.type == String::class.java && !Modifier.isStatic(it.modifiers) }
        .onEach { it.isAccessible = true }

    /** The database, with the model's table created on first use. */
    internal fun database(modelClass: Class<*>): SQLiteDatabase {
        val db = helper!!.writableDatabase
        if (created.add(modelClass)) {
            db.execSQL("CREATE TABLE IF NOT EXISTS ${table(modelClass)} (id INTEGER PRIMARY KEY AUTOINCREMENT"
                    + columns(modelClass).joinToString("") { ", ${it.name} TEXT" } + ")")
        }
        return db
    }

    @JvmStatic
    fun count(modelClass: Class<*>) = DatabaseUtils.queryNumEntries(database(modelClass), table(modelClass)).toInt()

    @JvmStatic
    fun <T> findAll(modelClass: Class<T>) = FluentQuery().find(modelClass)

    @JvmStatic
    fun limit(value: Int) = FluentQuery().limit(value)
}

class FluentQuery {
    private var limit = -1
    private var offset = 0

    fun limit(value: Int) = apply { limit = value }

    fun offset(value: Int) = apply { offset = value }

    fun <T> find(modelClass: Class<T>): List<T> {
        val columns = LitePal.columns(modelClass)
        val sql = "SELECT ${columns.joinToString { it.name }} FROM ${LitePal.table(modelClass)} ORDER BY id LIMIT ? OFFSET ?"
        return LitePal.database(modelClass).rawQuery(sql, arrayOf("$limit", "$offset")).use { cursor ->
            List(cursor.count) {
                cursor.moveToNext()
                modelClass.getDeclaredConstructor().newInstance().also { row ->
                    columns.forEachIndexed { i, field -> field.set(row, cursor.getString(i)) }
                }
            }
        }
    }
}
