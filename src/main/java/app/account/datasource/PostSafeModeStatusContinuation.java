/*
 * Stores a suspended data source operation that takes one string payload, together with an owner
 * reference, the delivered value and a step label, and resumes by calling the data source method
 * again with itself.
 */
package app.account.datasource;

import java.io.Serializable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.Continuation;

@DebugMetadata(
   c = "tv.accedo.elevate.service.login.datasource.AccountDataSourceImpl",
   f = "AccountDataSourceImpl.kt",
   l = {423, 424},
   m = "postSafeModeStatus-gIAlu-s"
)
public final class PostSafeModeStatusContinuation extends ContinuationImpl {
    // Payload kept across suspension; the resume call passes null for it.
    public String payload;
    public AccountDataSourceImpl owner;
    public Object result;
    public int label;
    public final AccountDataSourceImpl impl;

    public PostSafeModeStatusContinuation(AccountDataSourceImpl source, Continuation<? super PostSafeModeStatusContinuation> completion) {
        super((Continuation) completion);
        this.impl = source;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Sign bit set so the callee treats this as a resume.
        this.label |= Integer.MIN_VALUE;
        Serializable outcome = (Serializable) this.impl.activateIspWithCode((String)null, this);
        // The suspension marker passes through so the caller also suspends; a finished outcome
        // is already the boxed Result.
        return outcome;
    }
}
