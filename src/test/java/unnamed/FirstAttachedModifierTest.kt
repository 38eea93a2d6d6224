/*
 * Checks that FirstAttachedModifier picks the first entry whose coordinates report attached, and
 * returns null when none are.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.ModifierInfo
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import java.lang.reflect.Proxy

class FirstAttachedModifierTest {
    /**
     * Every call on the proxy coordinates returns `attached`, so isAttached reports it.
     */
    private fun info(attached: Boolean) = ModifierInfo(Modifier, Proxy.newProxyInstance(javaClass.classLoader, arrayOf(LayoutCoordinates::class.java)) { _, _, _ -> attached } as LayoutCoordinates)

    @Test
    fun findsTheFirstAttachedModifier() {
        val infos = listOf(info(false), info(true), info(true))
        // Of two attached entries, the earlier one must be chosen.
        assertSame(infos[1], FirstAttachedModifier(infos)())
        assertNull(FirstAttachedModifier(listOf(info(false)))())
    }
}
