/*
 * Holds a suspended content token request that takes two string identifiers, keeping them with an
 * owner reference, the delivered value and a step label; on resume it calls the data source method
 * again with itself and two nulls.
 */
package app.account.datasource;

import java.io.Serializable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.Continuation;

@DebugMetadata(
   c = "tv.accedo.elevate.service.login.datasource.AccountDataSourceImpl",
   f = "AccountDataSourceImpl.kt",
   l = {401, 402},
   m = "getStarzplayContentToken-0E7RQCE"
)
public final class GetStarzplayContentTokenContinuation extends ContinuationImpl {
    // Both identifiers are kept here across suspension; invokeSuspend passes nulls for them.
    public String accountId;
    public String contentId;
    public AccountDataSourceImpl owner;
    public Object result;
    public int label;
    public final AccountDataSourceImpl impl;

    public GetStarzplayContentTokenContinuation(AccountDataSourceImpl source, Continuation<? super GetStarzplayContentTokenContinuation> completion) {
        super((Continuation) completion);
        this.impl = source;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Top bit signals a resumption to the re-entered method.
        this.label |= Integer.MIN_VALUE;
        Serializable outcome = (Serializable) this.impl.getContentToken((String)null, (String)null, this);
        // The suspension marker passes through so the caller also suspends; a finished outcome
        // is already the boxed Result.
        return outcome;
    }
}
