package app.player;

import se.c_2;
import se.e_2;

import qe.d_2;

import tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel;

@e_2(
   c = "tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel",
   f = "BrightcoveViewModel.kt",
   l = {453, 459},
   m = "fetchStarzplayContentToken"
)
public final class FetchStarzplayTokenContinuation extends c_2 {
   public String accountId;
   public String contentId;
   public Object pending;
   public Object result;
   public BrightcoveViewModel owner;
   public int label;
   public final BrightcoveViewModel viewModel;

   public FetchStarzplayTokenContinuation(BrightcoveViewModel model, d_2<? super FetchStarzplayTokenContinuation> completion) {
      super((d_2) completion);
      this.viewModel = model;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = value;
      // Setting the sign bit marks a resumption of this frame, so the function continues from the
      // stored label.
      this.label |= Integer.MIN_VALUE;
      // Here the continuation comes first and the view model last.
      return BrightcoveViewModel.loadStarzplayVideo(this, (String)null, this.viewModel);
   }
}
