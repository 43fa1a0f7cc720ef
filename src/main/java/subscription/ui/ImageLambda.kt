package subscription.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlin.jvm.functions.Function2

class ImageLambda(

    val changed: Int,

    val changedMask: Int,

    val modifier: Modifier,

    val contentDescription: String
) : Function2<Composer, Int, Unit> {

    override fun invoke(it: Composer, changed: Int) {
        // The invoke argument is ignored; the captured flags, with the lowest bit set, are passed
        // on.
        FeatureRow(updateChangedFlags(this.changed or 1), this.changedMask, it, modifier, contentDescription);

    }
}
