package org.dorvorix.base.data

/**
 * A cached entity that can be marked stale, so the next read goes to the network.
 */
interface Relevance {
    var isRelevant: Boolean
}
