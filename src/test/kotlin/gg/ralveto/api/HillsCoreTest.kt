/*
 * Checks that HillsCore.get() and HillsCore.available follow what the process-wide Bukkit services
 * manager holds for HillsCore: nothing at first, then the exact instance registered.
 */
package gg.ralveto.api

import java.lang.reflect.Proxy
import org.bukkit.Bukkit
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class HillsCoreTest {
    @Test
    fun `get and available follow the services manager`() {
        // These hold only while nothing earlier in this JVM has registered a HillsCore, because
        // the shared services manager has no way to remove one.
        assertNull(HillsCore.get())
        assertFalse(HillsCore.available)

        // The proxy answers every call with null, so the test only compares identity and never
        // calls a method on it.
        val core = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(HillsCore::class.java)) { _, _, _ -> null } as HillsCore
        Bukkit.getServicesManager().register(HillsCore::class.java, core)

        assertSame(core, HillsCore.get())
        assertTrue(HillsCore.available)
    }
}
