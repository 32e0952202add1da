/*
 * Wraps an ExecutorService so that each task logs with the MDC of the thread that submitted it.
 * AbstractExecutorService routes submit, invokeAll and invokeAny through execute, so tasks handed
 * in by those calls carry the context too. The lifecycle methods pass straight to the delegate.
 */
package com.sysatro.rxdomain.core.concurrency;

import java.util.List;
import java.util.Map;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.slf4j.MDC;

/**
 * Runs each task on the wrapped executor with the submitting thread's MDC (the X-Trace-Id) in
 * place, and restores the worker's own MDC afterwards.
 */
public class TraceableExecutorService extends AbstractExecutorService {

    private final ExecutorService delegate;

    public TraceableExecutorService(ExecutorService delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable command) {
        // The copy is taken on the submitting thread at submit time, so MDC changes the caller
        // makes afterwards never reach the task. It is null when the caller has no context.
        Map<String, String> context = MDC.getCopyOfContextMap();
        delegate.execute(() -> {
            // The worker's own context is saved before it is overwritten, so a pooled thread
            // returns to what it had and does not carry the caller's keys into its next task.
            Map<String, String> previous = MDC.getCopyOfContextMap();
            // A null copy means the caller had no context, so the worker's MDC is cleared to keep
            // the worker's own keys out of the task's log lines.
            if (context == null) {
                MDC.clear();
            } else {
                MDC.setContextMap(context);
            }
            try {
                command.run();
            } finally {
                if (previous == null) {
                    MDC.clear();
                } else {
                    MDC.setContextMap(previous);
                }
            }
        });
    }

    @Override
    public void shutdown() {
        delegate.shutdown();
    }

    @Override
    public List<Runnable> shutdownNow() {
        return delegate.shutdownNow();
    }

    @Override
    public boolean isShutdown() {
        return delegate.isShutdown();
    }

    @Override
    public boolean isTerminated() {
        return delegate.isTerminated();
    }

    @Override
    public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        return delegate.awaitTermination(timeout, unit);
    }
}
