/*
 * Carries a view model's suspended token fetch between steps, saving the content identifier, the
 * owner and the delivered value, and resumes by calling the view model's video loading method with
 * itself.
 */
package app.player;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel;

@DebugMetadata(
   c = "tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel",
   f = "BrightcoveViewModel.kt",
   l = {488},
   m = "fetchBrightCoveAuthorizationContentToken"
)
public final class FetchBrightCoveTokenContinuation extends ContinuationImpl {
   public BrightcoveViewModel owner;
   public String contentId;
   public Object result;
   public int label;
   public final BrightcoveViewModel viewModel;

   public FetchBrightCoveTokenContinuation(BrightcoveViewModel model, Continuation<? super FetchBrightCoveTokenContinuation> completion) {
      super((Continuation) completion);
      this.viewModel = model;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = value;
      // Sign bit marks a resume so the loader continues from label.
      this.label |= Integer.MIN_VALUE;
      // Returned unchanged, including a suspension marker.
      return this.viewModel.loadVideo((String)null, this);
   }
}
