/*
 * Stores the paused state of a data source call that takes a product identifier, then on resume
 * records the delivered value, flags the label and re-enters the data source method with itself.
 */
package app.account.datasource;

import java.io.Serializable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.Continuation;

@DebugMetadata(
   c = "tv.accedo.elevate.service.login.datasource.AccountDataSourceImpl",
   f = "AccountDataSourceImpl.kt",
   l = {408, 409},
   m = "getBrightCoveAuthContentToken-gIAlu-s"
)
public final class GetBrightCoveAuthContentTokenContinuation extends ContinuationImpl {
    // Identifier saved across the suspension; the resume call below passes null instead.
    public String productId;
    public AccountDataSourceImpl owner;
    public Object result;
    public int label;
    public final AccountDataSourceImpl impl;

    public GetBrightCoveAuthContentTokenContinuation(AccountDataSourceImpl source, Continuation<? super GetBrightCoveAuthContentTokenContinuation> completion) {
        super((Continuation) completion);
        this.impl = source;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Set before re-entry so the callee continues from the saved step.
        this.label |= Integer.MIN_VALUE;
        Serializable outcome = (Serializable) this.impl.getAuthContentToken((String)null, this);
        // The suspension marker passes through so the caller also suspends; a finished outcome
        // is already the boxed Result.
        return outcome;
    }
}
