/*
 * Adds the blocked words from a successful, non-empty response to the shared word set. It then
 * reinitializes SensitiveWordUtils with the whole set.
 */
package com.dorredor.liveroom.pull.view

import com.dorredor.liveroom.push.model.SensitiveWordModel
import com.dorredor.util.SensitiveWordUtils
import com.meal.grab.api.model.ResEntity

import io.reactivex.rxjava3.functions.Consumer

/**
 * The set is kept across calls and only grows, and being a Set it drops duplicate words.
 */
class SensitiveWordConsumer(private val wordSet: MutableSet<String>) : Consumer<ResEntity<List<SensitiveWordModel>>> {

    override fun accept(resEntity: ResEntity<List<SensitiveWordModel>>) {
        // A failed, null or empty result leaves both the set and SensitiveWordUtils unchanged.
        if (resEntity.isOk && resEntity.result != null && resEntity.result!!.isNotEmpty()) {
            for (word in resEntity.result!!) {
                wordSet.add(word.blockWord)
            }
            SensitiveWordUtils.init(wordSet)
        }
    }
}
