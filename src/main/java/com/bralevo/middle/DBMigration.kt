/*
 * Upgrades the Realm schema one step at a time. Each branch handles one old version and then
 * increments the counter so the following branches also run. Starting at 0 applies all three
 * steps, and starting at 2 applies only the last.
 */
package com.bralevo.middle

import com.bralevo.middle.model.favorites.GameRecord
import com.bralevo.middle.model.search.SearchGameRecord
import io.realm.DynamicRealm
import io.realm.RealmMigration
import io.realm.RealmObjectSchema
import io.realm.RealmSchema
import java.util.Date

/**
 * data migration implementation
 *
 **/
class DBMigration : RealmMigration {

    override fun migrate(dynamicRealm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        var oldVersion = oldVersion
        val schema = dynamicRealm.schema

        if (oldVersion == 0L) {
            // Creation is skipped when the class already exists, so running this on such a schema
            // leaves it untouched.
            if (!schema.contains(SearchGameRecord::class.java.getSimpleName())) {
                schema.create(SearchGameRecord::class.java.getSimpleName())
                        .addField("id", String::class.java)
                        .addField("lastSearchedDate", Date::class.java)
                        .addPrimaryKey("id")
            }
            oldVersion++
        }

        if (oldVersion == 1L) {
            // If GameRecord is absent from the schema, this step does nothing and raises no error.
            schema.get(GameRecord::class.java.getSimpleName())?.let {
                it.addField("betsPerLine", String::class.java)
            }
            oldVersion++
        }

        // No increment follows because this is the final step.
        if (oldVersion == 2L) {
            schema.get(GameRecord::class.java.getSimpleName())?.let {
                it.addField("favoritesChangeDate", Long::class.java)
            }
        }
    }
}
