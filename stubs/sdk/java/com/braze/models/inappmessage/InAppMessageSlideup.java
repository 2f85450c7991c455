// Stands in for the Braze Android SDK (com.braze:android-sdk-ui, not on Maven Central): a local in-memory engine.
package com.braze.models.inappmessage;

public class InAppMessageSlideup extends InAppMessageBase {
    public InAppMessageSlideup() { }
}
