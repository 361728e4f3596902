package com.torvovel.patientapp;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric's runner with the Apache HTTP client taken whole from the test class path: the
 * Android jar Robolectric loads holds a few old org.apache.http classes (SSLSocketFactory among
 * them) that would otherwise stand in for the client's own and break its https connections
 * (IncompatibleClassChangeError in the services that use DefaultHttpClient).
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http")
                .doNotAcquirePackage("org.apache.commons.logging")
                .build();
    }
}
