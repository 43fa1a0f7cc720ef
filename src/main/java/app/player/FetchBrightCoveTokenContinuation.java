package app.player;

import se.c_2;
import se.e_2;

import qe.d_2;

import tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel;

@e_2(
   c = "tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel",
   f = "BrightcoveViewModel.kt",
   l = {488},
   m = "fetchBrightCoveAuthorizationContentToken"
)
public final class FetchBrightCoveTokenContinuation extends c_2 {
   public BrightcoveViewModel owner;
   public String contentId;
   public Object result;
   public int label;
   public final BrightcoveViewModel viewModel;

   public FetchBrightCoveTokenContinuation(BrightcoveViewModel model, d_2<? super FetchBrightCoveTokenContinuation> completion) {
      super((d_2) completion);
      this.viewModel = model;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = value;
      // Setting the sign bit marks this object as a frame being resumed; the function clears it
      // and continues from the stored label, not from the start.
      this.label |= Integer.MIN_VALUE;
      return BrightcoveViewModel.loadVideo(this.viewModel, (String)null, this);
   }
}
