package subscription.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.functions.Function2
import tv.accedo.elevate.domain.model.cms.Items

class ItemsLambda(

    val item: Items,

    val changed: Int
):Function2<Composer, Int, Unit>{

    override  fun invoke(it: Composer, changed: Int) {

        // The changed argument is unused; ItemSection receives the captured flags with the lowest
        // bit set.
        ItemSection(item, it, updateChangedFlags(this.changed or 1));

    }
}
