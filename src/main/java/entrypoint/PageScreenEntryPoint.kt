package entrypoint

import app.mycontent.MyContentViewModel

/**
 * What the my-content route takes from the activity's component: the factory of its view model.
 */
internal interface PageScreenEntryPoint {
    fun myContentViewModelFactory(): MyContentViewModel.Factory
}
