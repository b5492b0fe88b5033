/*
 * Declares the Koin bindings: one shared Retrofit built on the catalog URL from AppSettings with a
 * Gson converter, one shared DramaCoolApi created from it, and a new ShowsViewModel for each
 * request.
 */
package io.lorvobex.movies

import io.lorvobex.movies.dataSource.remote.data.DramaCoolApi
import io.lorvobex.movies.utils.AppSettings

import org.koin.dsl.module

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import io.lorvobex.movies.viewmodel.ShowsViewModel

val appModule = module {
    // Provide Retrofit instance

    single {
        val baseUrl = AppSettings["catalog.url"]

        Retrofit.Builder().apply {
            // Retrofit rejects a base URL that is not a valid HTTP URL or whose path does not end
            // in a slash.
            this.baseUrl(baseUrl)
            addConverterFactory(GsonConverterFactory.create())
        }.build()
    }

    // Provide ApiService instance
    single { get<Retrofit>().create(DramaCoolApi::class.java) }

    // Provide ShowsViewModel instance

    factory { ShowsViewModel(get()) }


}
