/*
 * Checks that ArkThreadFactory names its threads io-1-Thread-N, with N counting up per factory. It
 * also checks that a thread made from inside a daemon thread still comes out non-daemon.
 */
package com.alretia.infrastructure.base.factory;

import org.junit.jupiter.api.Test;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.jupiter.api.Assertions.*;

class ArkThreadFactoryTest {

    @Test
    void threadsAreNumberedAndNeverDaemon() throws InterruptedException {
        ArkThreadFactory factory = new ArkThreadFactory("io");
        assertEquals("io-1-Thread-1", factory.newThread(() -> { }).getName());

        // A daemon creator would pass its daemon state on; the factory resets it.
        AtomicReference<Thread> created = new AtomicReference<>();
        Thread creator = new Thread(() -> created.set(factory.newThread(() -> { })));
        creator.setDaemon(true);
        creator.start();
        creator.join();
        // The counter carries on across creating threads, so the second thread gets 2.
        assertEquals("io-1-Thread-2", created.get().getName());
        assertFalse(created.get().isDaemon());
    }
}
