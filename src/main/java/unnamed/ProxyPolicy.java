package unnamed;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

/** The proxy choice that ChanceClient installs: every connection goes direct. */
final class ProxyPolicy extends ProxySelector {

    private final ChanceClient client;

    ProxyPolicy(ChanceClient client) {
        this.client = client;
    }

    @Override
    public List<Proxy> select(URI uri) {
        return Collections.singletonList(Proxy.NO_PROXY);
    }

    @Override
    public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
    }
}
