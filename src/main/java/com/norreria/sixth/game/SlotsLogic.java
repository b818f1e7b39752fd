/*
 * Animates one slot reel on a background thread and reports three drawable ids per step. After
 * start(), run() waits startDelay once, then loops until stopWheels() clears isRunning. Each pass
 * sleeps duration, advances currentImageIndex through the images table and, if a listener is set,
 * pushes ids for the first, second and third slots. The second slot always gets the image at the
 * stepped index. currentMainImageIndex records the first slot's index so other code can read the
 * last main image.
 */
package com.norreria.sixth.game;

import com.norreria.sixth.R;

import java.util.Random;

/**
 * Steps a reel every duration ms after startDelay ms and sends three drawable ids to the
 * listener from this thread.
 */
public class SlotsLogic extends Thread {
    public int currentImageIndex;
    public int currentMainImageIndex;
    private volatile boolean isRunning;
    private long duration;
    private long startDelay;
    /**
     * Five drawable ids. The length, 5, sets both where nextImg() wraps and the bound passed to
     * Random.nextInt.
     */
    private static int[] images = {
            R.drawable.slot11,
            R.drawable.slot22,
            R.drawable.slot33,
            R.drawable.slot44,
            R.drawable.slot55,
            };

    private WheelListener spinnerListener;

    /**
     * A null listener is allowed: the loop still steps the index but sends nothing.
     */
    public SlotsLogic(WheelListener spinnerListener, long duration, long startDelay) {
        this.spinnerListener = spinnerListener;
        this.duration = duration;
        this.startDelay = startDelay;
        currentImageIndex = 0;
        isRunning = true;
    }

    /**
     * Keeps the index within 0..4. For example, 4 becomes 5, which equals images.length, so it
     * resets to 0.
     */
    public void nextImg() {
        currentImageIndex += 1;
        if (currentImageIndex == images.length) {
            currentImageIndex = 0;
        }
    }

    @Override
    public void run() {
        int mainIndex;
        int index1;
        int index2;

        try {
            Thread.sleep(startDelay);
        } catch (InterruptedException ignored) {}
        // The flag is read only here, so a stopWheels() call made during a sleep still lets that
        // step advance and notify once more.
        while (isRunning) {
            try {
                Thread.sleep(duration);
            } catch (InterruptedException e) {}
            nextImg();
            if (spinnerListener != null) {
                System.out.println("Current index = " + currentImageIndex);
                if (images.length - currentImageIndex == 0) {
                    mainIndex = new Random().nextInt(images.length);
                    currentMainImageIndex = mainIndex;
                    spinnerListener.newImage(images[mainIndex]);

                    index1 = currentImageIndex;
                    spinnerListener.newImage2(images[index1]);

                    index2 = new Random().nextInt(images.length);
                    spinnerListener.newImage3(images[index2]);
                } else if (images.length - currentImageIndex == 1) {
                    mainIndex = currentImageIndex - 1;
                    currentMainImageIndex = mainIndex;
                    spinnerListener.newImage(images[mainIndex]);

                    index1 = currentImageIndex;
                    spinnerListener.newImage2(images[index1]);

                    index2 = currentImageIndex;
                    spinnerListener.newImage3(images[index2]);

                } else {
                    // nextInt(5) yields 0..4, so any image can reach the first and third slots.
                    // The branch above holds a fixed pattern for the last index.
                    mainIndex = new Random().nextInt(images.length);
                    currentMainImageIndex = mainIndex;
                    spinnerListener.newImage(images[mainIndex]);

                    index1 = currentImageIndex;
                    spinnerListener.newImage2(images[index1]);

                    index2 = new Random().nextInt(images.length);
                    spinnerListener.newImage3(images[index2]);
                }
            }
        }
    }

    /**
     * Does not interrupt the thread, so it can take up to duration ms for run() to end.
     */
    public void stopWheels() {
        isRunning = false;
    }

    /**
     * On each step the three methods are called in this order, from the reel thread.
     */
    interface WheelListener {
        void newImage(int resId);
        void newImage2(int resId);
        void newImage3(int resId);
    }
}
