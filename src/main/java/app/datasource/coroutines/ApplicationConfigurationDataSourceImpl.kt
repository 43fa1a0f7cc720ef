package app.datasource.coroutines

import a5.a_2
import c7.k1
import c7.o
import c7.p0
import datasource.AppConfigSource
import rh.h0_2
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration
import uh.a1_2
import w3.i_2
import yh.b_2

class ApplicationConfigurationDataSourceImpl constructor(
    connectivity: b_2,
    appConfigDataStore: i_2<ApplicationConfiguration>,
) : AppConfigSource {

    private val appConfigStore = appConfigDataStore
    private val configFlow = appConfigStore
        .data
        .k1(
            h0_2.a(connectivity + o()),
            a1_2.a_2.a,
            ApplicationConfiguration.EMPTY,
        )

    override fun getApplicationConfiguration(): ApplicationConfiguration {
        // Reads appConfigStore.data itself, not configFlow, on every call.
        return a_2.C {
            appConfigStore.data.p0()
        }
    }
}
