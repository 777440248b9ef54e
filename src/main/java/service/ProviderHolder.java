/*
 * Component interface for objects that expose a ServiceProvider through getProvider.
 */
package service;

import provider.ServiceProvider;

import core.Component;

public interface ProviderHolder extends Component {
    /**
     * サービスプロバイダを提供します。
     *
     * @return サービスプロバイダ
     */
    ServiceProvider getProvider();
}
