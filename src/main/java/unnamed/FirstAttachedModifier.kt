package unnamed

import androidx.compose.ui.layout.ModifierInfo

/** Gets the first attached modifier each time it is invoked. */
internal class FirstAttachedModifier(private val modifierInfo: List<ModifierInfo>) : () -> ModifierInfo? {
    /**
     * Null when the list is empty or nothing is attached yet.
     */
    override fun invoke(): ModifierInfo? = modifierInfo.firstOrNull { it.coordinates.isAttached }
}
