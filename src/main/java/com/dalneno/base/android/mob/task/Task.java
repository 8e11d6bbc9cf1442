package com.dalneno.base.android.mob.task;

import android.os.Handler;
import android.os.Looper;

import com.dalneno.base.android.mob.handler.ResultHandler;
import com.dalneno.base.android.mob.service.ActionException;
import com.dalneno.base.android.mob.service.IService;
import com.dalneno.base.android.mob.task.mark.ATaskMark;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs one public method of a service, found by name, on a worker thread. While it runs its mark
 * has status 1 and other dispatchers may join it; at the end, on the main thread, the handler
 * takes the result, the mark becomes 0 (done, nothing more to load) or 2 (failed), and every
 * dispatcher receives it.
 */
public class Task {
    private static final Map<ATaskMark, Task> RUNNING = new HashMap<ATaskMark, Task>();
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final ResultHandler handler;
    private final ATaskMark mark;
    private final String serviceMethodName;
    private final List<MessageDispatcher> dispatchers = new ArrayList<MessageDispatcher>();

    Task(ResultHandler handler, ATaskMark mark, String serviceMethodName) {
        this.handler = handler;
        this.mark = mark;
        this.serviceMethodName = serviceMethodName;
        addDispatcher(handler.getDispatcher());
    }

    public static boolean isRunning(ATaskMark mark) {
        synchronized (RUNNING) {
            return RUNNING.containsKey(mark);
        }
    }

    /**
     * The running task of the mark, with the dispatcher added to its receivers; null when none
     * runs.
     */
    static Task join(MessageDispatcher dispatcher, ATaskMark mark) {
        synchronized (RUNNING) {
            Task task = RUNNING.get(mark);
            if (task != null) {
                task.addDispatcher(dispatcher);
            }
            return task;
        }
    }

    private synchronized void addDispatcher(MessageDispatcher dispatcher) {
        if (dispatcher != null && !dispatchers.contains(dispatcher)) {
            dispatchers.add(dispatcher);
        }
    }

    public void execute(final IService service, final Object... args) {
        synchronized (RUNNING) {
            RUNNING.put(mark, this);
        }
        mark.setTaskStatus(1);
        WORKERS.execute(new Runnable() {
            @Override
            public void run() {
                Object data = null;
                ActionException error = null;
                try {
                    data = findMethod(service, args.length).invoke(service, args);
                } catch (InvocationTargetException e) {
                    error = toActionException(e.getCause());
                } catch (Exception e) {
                    error = toActionException(e);
                }
                final Object result = data;
                final ActionException failure = error;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        finish(result, failure);
                    }
                });
            }
        });
    }

    private Method findMethod(IService service, int argCount) throws NoSuchMethodException {
        for (Method method : service.getClass().getMethods()) {
            if (method.getName().equals(serviceMethodName) && method.getParameterTypes().length == argCount) {
                return method;
            }
        }
        throw new NoSuchMethodException(service.getClass().getName() + "." + serviceMethodName);
    }

    private static ActionException toActionException(Throwable e) {
        e.printStackTrace();
        return e instanceof ActionException ? (ActionException) e : new ActionException(String.valueOf(e), e);
    }

    private void finish(Object data, ActionException error) {
        Object result = null;
        if (error == null) {
            try {
                handler.handleResult(new TaskResult(mark, data));
                result = handler.getResultData() != null ? handler.getResultData() : data;
            } catch (RuntimeException e) {
                error = toActionException(e);
            }
        }
        List<MessageDispatcher> receivers;
        synchronized (RUNNING) {
            RUNNING.remove(mark);
            mark.setLoadEnd(error == null);
            mark.setTaskStatus(error == null ? 0 : 2);
            receivers = new ArrayList<MessageDispatcher>(dispatchers);
        }
        for (MessageDispatcher dispatcher : receivers) {
            dispatcher.receiveResult(mark, error, result);
        }
    }
}
