/*
 * Holds one ServiceProvider, set once at construction, behind the Wrapper interface.
 */
package app.di;

import services.ServiceProvider;

import core.Wrapper;

public final class ServiceHolder implements Wrapper {

    public final ServiceProvider service;

    public ServiceHolder(ServiceProvider serviceProvider) {
        this.service = serviceProvider;
    }
}
