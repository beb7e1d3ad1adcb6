package com.startapp.sdk.insight;

/** A server's answer: its body as text. */
public class HttpResponse {
    /**
     * The body only; no status code or headers are kept.
     */
    public final String content;

    public HttpResponse(String content) {
        this.content = content;
    }
}
