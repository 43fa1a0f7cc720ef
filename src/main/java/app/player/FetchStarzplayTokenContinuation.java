/*
 * Keeps a view model's suspended content token fetch between steps, saving account and content
 * identifiers, a pending value, the owner and the delivered value, then resumes by calling the
 * view model's loader with a null asset and itself.
 */
package app.player;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import tv.accedo.elevate.domain.model.MediaAsset;
import tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel;

@DebugMetadata(
   c = "tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel",
   f = "BrightcoveViewModel.kt",
   l = {453, 459},
   m = "fetchStarzplayContentToken"
)
public final class FetchStarzplayTokenContinuation extends ContinuationImpl {
   public String accountId;
   public String contentId;
   public Object pending;
   public Object result;
   public BrightcoveViewModel owner;
   public int label;
   public final BrightcoveViewModel viewModel;

   public FetchStarzplayTokenContinuation(BrightcoveViewModel model, Continuation<? super FetchStarzplayTokenContinuation> completion) {
      super((Continuation) completion);
      this.viewModel = model;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = value;
      // Flags a resume so the loader reuses this state.
      this.label |= Integer.MIN_VALUE;
      // Whatever the loader returns goes back unchanged.
      return this.viewModel.loadStarzplayVideo((MediaAsset)null, this);
   }
}
