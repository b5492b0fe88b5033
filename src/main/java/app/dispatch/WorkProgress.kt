package app.dispatch

import work.WorkData

/**
 * Pairs a work spec id with its progress data.
 */
class WorkProgress(
    @JvmField val workSpecId: String,
    @JvmField val progress: WorkData,
)
