// Stand-in for the Zendesk SDK's error response (not served here).
package com.zendesk.service;

public interface ErrorResponse {
    String getReason();
}
