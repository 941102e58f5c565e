/*
 * Races connections to addresses and an optional host name on a shared thread pool and hands back
 * the first socket that connects. connectAll turns the inputs into ConnectAttempt records, runs
 * one ConnectTask per record, and blocks on a one-count latch with a time limit. Each task
 * connects, files its record in a ResultHolder shared by the call, and may release the latch. The
 * holder keeps the first success and closes every later socket; after a timeout it closes the kept
 * one as well. The static cost fields and the pool are shared by all callers, and shutdown stops
 * the pool so the next call builds a new one.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 此类用于并行连接服务器，并记录DNS解析与socket连接的耗时。
 * lastDnsCost, lastConnectCost属于全局共享变量
 */
final public class SocketConnector {
    
    /**
     * DNS解析时间
     */
    public static int lastDnsCost = -1;
    /**
     * Socket连接时间
     */
    public static int lastConnectCost = -1;

    /**
     * 默认的连接超时时间
     */
    private static int defaultTimeout = 20000;

    /**
     * Created lazily by connectAll and cleared by shutdown. Every call shares it, so tasks from an
     * earlier call that are still connecting take up its threads and queue slots.
     */
    private static ThreadPoolExecutor executor;


    /**
     * Returns null for a null or empty list. Otherwise it returns the socket of the first attempt
     * to connect, or null if none connects in time.
     */
    public static Socket connect(ArrayList ips, int timeout) {
        // There is nothing to try, so no task is started and null comes back at once.
        if (ips == null || ips.size() <=0) {
            return null;
        }

        // An empty host means buildAttempts adds no name-lookup record, so only the listed
        // addresses are raced.
        ConnectAttempt attempt = connectAll(ips, "", timeout);
        if (attempt == null) {
            return null;
        }
        DebugLog.end();
        return attempt.socket;
    }

    /**
     * 构造连接任务
     *
     * @param targetIp    服务器ip列表
     * @param host        服务器域名
     * @return 需要连接的任务列表
     */
    private static ArrayList buildAttempts(ArrayList targetIp, String host) {
        // One record per address in list order, then one carrying only the host name if that name
        // is non-empty; that last record has no serverAddress. Example: two addresses and a host
        // give three records.
        ArrayList attempts = new ArrayList();
        for (HostAddress ip : (ArrayList<HostAddress>)targetIp) {
            ConnectAttempt attempt = new ConnectAttempt();
            attempt.serverAddress = ip;
            attempts.add(attempt);
        }

        if (!TextUtils.isEmpty(host)) {
            ConnectAttempt attempt = new ConnectAttempt();
            attempt.hostName = host;
            attempts.add(attempt);
        }
        return attempts;
    }

    /**
     * 并行连接ip列表与域名，任一任务连接成功或全部任务失败即返回，不等待其他任务完成。
     *
     * @param targetIp    要连接的ip列表
     * @param host        要连接的域名
     * @param maxInterval 最长等待时间（毫秒）
     * @return 最先连接成功的结果，全部失败时为最先失败的记录；超时时为新的空记录
     */
    public static ConnectAttempt connectAll(ArrayList targetIp, String host, int maxInterval) {
        // A single count, so the first task to connect, or the last one to fail, releases the
        // waiting caller. Later tasks keep running but cannot wake it again.
        CountDownLatch doneSignal = new CountDownLatch(1);
        // One holder per call, shared only by this call's tasks, so results from separate calls
        // never mix.
        ResultHolder holder = new ResultHolder();
        // Returned unchanged on timeout or error, so callers get a record with no socket and costs
        // of -1 rather than null.
        ConnectAttempt bestAttempt = new ConnectAttempt();
        try {
            if (executor == null) {
                // Built once and shared by every call until shutdown. With 5 threads and a 5-slot
                // queue, an eleventh outstanding task is rejected. That throw is caught below,
                // and the empty record is returned.
                executor = new ThreadPoolExecutor(3, 5, 3000L, TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue(5),
                        new NamedThreadFactory("HalleyAccess"));
            }

            ArrayList attempts = buildAttempts(targetIp, host);
            // Set before any task is submitted, so a task that fails quickly cannot bring the
            // count to zero while others are still being queued.
            holder.remaining.set(attempts.size());
            for (ConnectAttempt attempt : (ArrayList<ConnectAttempt>)attempts) {
            	ConnectTask task = new ConnectTask(doneSignal, holder, attempt);
                executor.execute(task);
            }

            // Example: 30000 or -1 becomes 20000, while 0 stays 0, so the wait returns at once
            // unless a task has already released the latch.
            if (maxInterval < 0 || maxInterval > defaultTimeout) {
                maxInterval = defaultTimeout;
            }

            // With no records at all, nothing counts down, so this waits the full time and the
            // empty record is returned.
            boolean isConnected = doneSignal.await(maxInterval, TimeUnit.MILLISECONDS);
            if (isConnected) {
                // This is the first connected record, or a failed record when every task failed;
                // in either case it was stored before the latch opened.
                bestAttempt = holder.result;
            } else {
                // Marks the holder so that sockets connecting after the deadline are closed, and
                // closes any socket already stored.
                holder.abandon();
            }
        } catch (Throwable t) {
            // Restores the interrupt flag so the caller can still see it.
            if (t instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            t.printStackTrace();
            holder.abandon();
        }
        return bestAttempt;
    }

    public static void shutdown() {
        if (executor != null) {
            // shutdownNow interrupts running tasks, and dropping the reference makes the next
            // connectAll build a fresh pool.
            executor.shutdownNow();
            executor = null;
        }
    }

    /**
     * 保存最先完成的连接结果
     */
    static final class ResultHolder {
        /**
         * Guards result and abandoned between the tasks and the waiting caller; remaining is
         * counted atomically outside the lock.
         */
        ReentrantLock lock = new ReentrantLock();
        ConnectAttempt result = null;
        AtomicInteger remaining = new AtomicInteger();
        /**
         * Once the caller sets this after a timeout or error, no later socket is kept.
         */
        boolean abandoned = false;

        // 只保留第一个连接成功的结果，之后完成的连接会被关闭
        void setSocket(ConnectAttempt attempt) {
            if (attempt != null) {
                lock.lock();
                try {
                    // The first connected attempt is kept; a failed one is kept only until one connects.
                    if (!abandoned && (result == null || (result.socket == null && attempt.socket != null))) {
                        result = attempt;
                    } else if (attempt.socket != null) {
                        try {
                            attempt.socket.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } finally {
                    lock.unlock();
                }
            }
        }

        private void abandon() {
            lock.lock();
            try {
                abandoned = true;
                // Only the stored socket is closed; the record itself stays in result.
                if (result != null && result.socket != null) {
                    try {
                        result.socket.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } finally {
                lock.unlock();
            }
        }
    }

    /**
     * 命名ThreadFactory
     */
    final static class NamedThreadFactory implements ThreadFactory {
        /**
         * Shared by every factory, so each new pool gets the next number in its thread names.
         */
        private static final AtomicInteger poolCount = new AtomicInteger(1);
        private final AtomicInteger threadCount = new AtomicInteger(1);
        private final ThreadGroup group;
        private final String namePrefix;

        NamedThreadFactory(String threadName) {
            SecurityManager securityManager = System.getSecurityManager();
            group = (securityManager != null) ? securityManager.getThreadGroup() : Thread.currentThread().getThreadGroup();
            // Example: the first factory with prefix P names its threads P-1-thread-1,
            // P-1-thread-2 and so on, and a pool built after shutdown uses P-2-thread- instead.
            namePrefix = threadName + "-" + poolCount.getAndIncrement() + "-thread-";
        }

        @Override
        public Thread newThread(Runnable runnable) {
            // A stack size of 0 leaves the choice of stack size to the runtime.
            Thread thread = new Thread(group, runnable, namePrefix + threadCount.getAndIncrement(), 0);
            // Threads are forced to non-daemon and normal priority, whatever the settings of the
            // creating thread.
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            if (thread.getPriority() != Thread.NORM_PRIORITY) {
                thread.setPriority(Thread.NORM_PRIORITY);
            }
            return thread;
        }
    }

    /**
     * 用于给ip建立连接的工作线程
     */
    final static class ConnectTask implements Runnable {
        private CountDownLatch doneSignal = null;
        private ResultHolder holder = null;
        private ConnectAttempt attempt = null;

        public ConnectTask(CountDownLatch doneSignal, ResultHolder holder, ConnectAttempt attempt) {
            this.doneSignal = doneSignal;
            this.holder = holder;
            this.attempt = attempt;
        }
        
        @Override
        public final void run() {
            try {
            	// Any throw from the connect step is caught; the finally block still files the
            	// record, so the caller is not left waiting on this task.
            	connect(holder, attempt);
                
                // Each task that returns normally overwrites the shared cost statics, so they end
                // up holding whichever task finished last.
                lastDnsCost = attempt.dnsCost;
                lastConnectCost = attempt.connectCost;
                
            } catch (Throwable t) {
            } finally {
                // Filed before the latch may open, so the caller that wakes always finds a result
                // in the holder.
                holder.setSocket(attempt);
                // A connected task releases the latch at once without touching remaining; a failed
                // one decrements it and releases only if it was the last. Example: three records
                // that all fail bring remaining from 3 to 0, and the third failure opens the
                // latch.
                if (attempt.socket != null || holder.remaining.decrementAndGet() == 0) {
                    doneSignal.countDown();
                }
            }
            
        }
        
        private void connect(ResultHolder holder, ConnectAttempt attempt) {
            InetSocketAddress inetAddress = null;
            Socket socket = null;
            InetAddress targetIp = null;
            attempt = this.attempt;
            DebugLog.begin();
            long connectStart = SystemClock.elapsedRealtime();
            long connectingTime = connectStart;
            long connectedTime = 0;

            // A named record is resolved first, and the lookup time is stored as dnsCost; a failed
            // lookup leaves the target address null.
            if (!TextUtils.isEmpty(attempt.hostName)) {
                try {
                    targetIp = InetAddress.getByName(attempt.hostName);
                } catch (Exception e1) {
                    targetIp = null;
                }
                connectedTime = SystemClock.elapsedRealtime();
                attempt.dnsCost = (int) (connectedTime - connectingTime);
                inetAddress = new InetSocketAddress(targetIp, attempt.serverAddress.port);
            } else {
                inetAddress = new InetSocketAddress(attempt.serverAddress.host, attempt.serverAddress.port);
                // A literal address needs no separate lookup step, so dnsCost is 0.
                attempt.dnsCost = 0;
            }
            DebugLog.end();

            socket = new Socket();
            long start = 0L;

            try {
            	start = SystemClock.elapsedRealtime();
                // The per-connect timeout comes from CellWifiCollector's config, not from
                // connectAll's wait limit, so a connect can still finish after the caller has
                // stopped waiting; the abandoned holder then closes that socket.
                attempt.timeout = CellWifiCollector.getInstance().config.connectTimeout;
                socket.connect(inetAddress, attempt.timeout);
                // Only a connected, open socket is stored, with connectCost measured from just
                // before connect until now.
                if (socket.isConnected() && !socket.isClosed()) {
                    attempt.socket = socket;
                    attempt.connectCost = (int) (SystemClock.elapsedRealtime() - start);
                }
            } catch (Exception e) {
				e.printStackTrace();
				ErrorReporter.report(e);
				// Example: a refusal 40 ms after start gives a connectCost of 40 and no socket;
				// before that, the error is printed and passed to ErrorReporter.
				long end = SystemClock.elapsedRealtime();
            	attempt.connectCost = (int) (end - start);
            	attempt.socket = null;
            }

            // 连接结束的日志信息
            long connectEnd = SystemClock.elapsedRealtime();
            new StringBuilder("ConnectIpRunnable run end. ip:").append(attempt.serverAddress.host).append(",port:")
                    .append(attempt.serverAddress.port).append(",_sk:").append(attempt.socket).append(",cost:")
                    .append(connectEnd - connectStart);
            
            DebugLog.end();
        }
    }
}
