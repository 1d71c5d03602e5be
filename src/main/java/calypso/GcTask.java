package calypso;

/** Frees the memory of a closed dialog. */
class GcTask implements Runnable {
    public void run() {
        System.gc();
    }
}
