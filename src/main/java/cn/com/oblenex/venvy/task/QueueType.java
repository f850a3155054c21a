package cn.com.oblenex.venvy.task;

/** The order in which queued tasks run: newest first or oldest first. */
public enum QueueType {
   LIFO,
   FIFO
}
