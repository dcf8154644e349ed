// Stand-in for LitePal's model base class (org.litepal.crud), which no registry serves.
package org.litepal.crud

import android.content.ContentValues
import org.litepal.LitePal

open class LitePalSupport {
    fun save(): Boolean {
        val values = ContentValues()
        LitePal.columns(javaClass).forEach { values.put(it.name, it.get(this) as String?) }
        return LitePal.database(javaClass).insert(LitePal.table(javaClass), null, values) != -1L
    }
}
