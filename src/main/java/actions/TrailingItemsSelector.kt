package actions

import androidx.compose.runtime.State
import menu.MenuItem

// Returns the items from index 5 onward
class TrailingItemsSelector(
    val itemsState: State<List<MenuItem>>,
) : () -> List<MenuItem> {
    /**
     * A list of five or fewer gives an empty list.
     */
    override fun invoke(): List<MenuItem> = itemsState.value.drop(5)
}
