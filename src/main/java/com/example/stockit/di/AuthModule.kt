package com.example.stockit.di

import android.content.Context
import com.example.stockit.utils.AuthManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AuthModule {
    /**
     * Uses the same getInstance call as the Compose root, so injected code and the UI obtain the
     * manager the same way.
     */
    @Provides
    @Singleton
    fun provideAuthManager(@ApplicationContext context: Context): AuthManager = AuthManager.getInstance(context)
}
