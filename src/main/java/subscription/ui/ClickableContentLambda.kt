package subscription.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlin.jvm.functions.Function2

class ClickableContentLambda(

    val onClick: () -> Unit,

    val state: SubscriptionViewState,

    val modifier: Modifier,

    val changed: Int,

    val changedMask: Int
)  : Function2<Composer, Int, Unit>{

    override fun invoke(it: Composer, changed: Int) {

        // The changed argument is ignored; PlanCard receives the captured flags with the lowest
        // bit set.
        PlanCard(onClick, state, modifier, it, updateChangedFlags(this.changed or 1), this.changedMask)
    }

}
