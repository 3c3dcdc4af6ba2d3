package com.example.stockit

import android.app.Application
import androidx.work.Configuration

/**
 * The app's Application. Library manifests are not merged into this build, so WorkManager is
 * initialised on demand from here rather than by androidx.startup.
 */
class StockItApplication : Application(), Configuration.Provider {
    /**
     * A default configuration, built anew on each read.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()
}
