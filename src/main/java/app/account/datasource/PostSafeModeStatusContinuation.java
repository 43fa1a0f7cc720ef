package app.account.datasource;

import java.io.Serializable;

import se.c_2;
import se.e_2;

import qe.d_2;

import re.a_2;

import me.k_2;

@e_2(
   c = "tv.accedo.elevate.service.login.datasource.AccountDataSourceImpl",
   f = "AccountDataSourceImpl.kt",
   l = {423, 424},
   m = "postSafeModeStatus-gIAlu-s"
)
public final class PostSafeModeStatusContinuation extends c_2 {
    public String payload;
    public AccountDataSourceImpl owner;
    public Object result;
    public int label;
    public final AccountDataSourceImpl impl;

    public PostSafeModeStatusContinuation(AccountDataSourceImpl source, d_2<? super PostSafeModeStatusContinuation> completion) {
        super((d_2) completion);
        this.impl = source;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // The sign bit marks a resumption of this saved frame.
        this.label |= Integer.MIN_VALUE;
        Serializable outcome = this.impl.activateIspWithCode((String)null, this);
        // The suspension marker must pass through unwrapped so the caller also suspends; only
        // finished outcomes go into k_2.
        return outcome == a_2.COROUTINE_SUSPENDED ? outcome : new k_2<>(outcome);
    }
}
