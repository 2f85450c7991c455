// Stand-in for the Zendesk SDK's service callback (not served here).
package com.zendesk.service;

public abstract class ZendeskCallback<T> {
    public abstract void onSuccess(T value);

    public abstract void onError(ErrorResponse error);
}
