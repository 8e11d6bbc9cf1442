/*
 * Tests running a service method as a task. BaseTaskExecutor builds a Task for a ResultHandler, a
 * task mark and a method name. Executing it calls that method on the service away from the calling
 * thread and delivers the outcome through the main looper, to the handler and to each
 * MessageDispatcher joined to the mark. The mark carries the task's state: 3 when fresh, 1 while
 * running, 0 after success and 2 after a failure. waitForEnd polls that status while idling the
 * main looper so the results can arrive.
 */
package com.dalneno.base.android.mob.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.TestApplication;
import com.dalneno.base.android.mob.handler.ResultHandler;
import com.dalneno.base.android.mob.service.ActionException;
import com.dalneno.base.android.mob.service.IService;
import com.dalneno.base.android.mob.task.mark.ATaskMark;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class TaskTest {
    public static class Service implements IService {
        /**
         * upper waits on this latch for up to five seconds, which keeps the task running until the
         * test has joined a second receiver.
         */
        final CountDownLatch release = new CountDownLatch(1);

        public String upper(String value) throws InterruptedException {
            release.await(5, TimeUnit.SECONDS);
            return value.toUpperCase();
        }

        public String fail() {
            // Throws so that the task ends in failure.
            throw new IllegalStateException("no");
        }
    }

    static class Receiver implements MessageDispatcher {
        final List<Object> results = new ArrayList<Object>();
        ActionException error;
        int status = -1;

        @Override
        public void receiveResult(ATaskMark mark, ActionException error, Object result) {
            this.error = error;
            // Records the mark's status at delivery time, to check that it is already set when
            // receivers are told.
            status = mark.getTaskStatus();
            results.add(result);
        }
    }

    static class Handler extends ResultHandler {
        Object seen;

        Handler(MessageDispatcher dispatcher) {
            super(AMApplication.getInstance(), dispatcher);
        }

        @Override
        public void handleResult(TaskResult taskResult) {
            seen = taskResult.getData();
            // resultData is what the receivers get, so they see "handled ABC" rather than the raw
            // result.
            resultData = "handled " + seen;
        }
    }

    private static void waitForEnd(ATaskMark mark) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds, idling the main looper each round so that
        // posted results get delivered.
        for (int i = 0; i < 500 && mark.getTaskStatus() == 1; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aTaskRunsTheNamedMethodAndEveryJoinedReceiverGetsTheResult() throws Exception {
        Service service = new Service();
        BaseTaskExecutor executor = new BaseTaskExecutor(AMApplication.getInstance(), service);
        ATaskMark mark = new ATaskMark();
        assertEquals(3, mark.getTaskStatus());
        Receiver first = new Receiver();
        Receiver second = new Receiver();
        Handler handler = new Handler(first);

        // The method is named by string, and execute is given the service followed by the call's
        // arguments.
        executor.createTask(handler, mark, "upper", null).execute(service, "abc");
        assertTrue(Task.isRunning(mark));
        assertEquals(1, mark.getTaskStatus());
        // Joined while the task is still blocked on the latch, so it receives the same result as
        // the handler's dispatcher.
        TaskRegistry.register(second, mark);
        service.release.countDown();
        waitForEnd(mark);

        assertFalse(Task.isRunning(mark));
        assertEquals("ABC", handler.seen);
        assertEquals(0, first.status);
        assertTrue(mark.isLoadEnd());
        assertEquals("[handled ABC]", first.results.toString());
        assertEquals("[handled ABC]", second.results.toString());
        assertNull(first.error);
        // Once the task has ended there is nothing to join, so null comes back.
        assertNull(executor.joinRunningTask(second, mark));

        // Reinitialising returns the mark to the fresh status and clears the load-end flag.
        mark.reinitTaskMark();
        assertEquals(3, mark.getTaskStatus());
        assertFalse(mark.isLoadEnd());
    }

    @Test
    public void aFailingOrMissingMethodFailsTheMarkWithoutTheHandler() throws Exception {
        Service service = new Service();
        BaseTaskExecutor executor = new BaseTaskExecutor(AMApplication.getInstance(), service);
        // "absent" names no method on the service, and both cases are expected to fail the same
        // way.
        for (String method : new String[]{"fail", "absent"}) {
            ATaskMark mark = new ATaskMark();
            Receiver receiver = new Receiver();
            Handler handler = new Handler(receiver);
            executor.createTask(handler, mark, method, null).execute(service);
            waitForEnd(mark);

            assertEquals(2, mark.getTaskStatus());
            assertEquals(2, receiver.status);
            assertTrue(receiver.error != null);
            // On failure the handler is skipped and the receiver gets the error instead.
            assertNull(handler.seen);
            assertFalse(mark.isLoadEnd());
        }
    }
}
