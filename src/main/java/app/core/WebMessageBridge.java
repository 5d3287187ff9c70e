/*
 * Thin wrapper that forwards listener registration, listener removal and audio muting to one
 * WebViewProviderBoundaryInterface. Listeners are converted to the boundary's InvocationHandler
 * form before crossing.
 */
package app.core;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

/**
 * Proxies web message requests to the appropriate support_lib_boundary method.
 */
public class WebMessageBridge {

    public WebViewProviderBoundaryInterface provider;

    public WebMessageBridge(WebViewProviderBoundaryInterface provider) {
        this.provider = provider;
    }

    public void addListener(String jsObjectName,
                           String[] allowedOrigins,
                           WebViewSupport.MessageListener webMessageListener) {

        // Each call wraps the listener in a new MessageListenerAdapter, which BoundaryReflection
        // turns into an InvocationHandler. Removal later goes by jsObjectName alone.
        provider.addWebMessageListener(
                jsObjectName ,
                allowedOrigins,
                BoundaryReflection.toInvocationHandler(new MessageListenerAdapter(webMessageListener)));
    }

    public void removeListener(String jsObjectName) {
        provider.removeWebMessageListener(jsObjectName);
    }

    public void setMuted(boolean muted) {
        provider.setAudioMuted(muted);
    }
}
