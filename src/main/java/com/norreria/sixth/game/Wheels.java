package com.norreria.sixth.game;

import com.norreria.sixth.R;

import java.util.Random;

/**
 * Steps a reel every duration ms after a startValue ms delay and sends three drawable ids to the
 * listener from this thread.
 */
public class Wheels extends Thread {
    public int currentImageIndex;
    public int currentMainImageIndex;
    private boolean isRunning;
    private long duration;
    private long startValue;
    private static int[] images = {
            R.drawable.slot11,
            R.drawable.slot22,
            R.drawable.slot33,
            R.drawable.slot44,
            R.drawable.slot55,
            };

    private Wheels.SpinnerListener spinnerListener;

    public Wheels(Wheels.SpinnerListener spinnerListener, long duration, long startValue) {
        this.spinnerListener = spinnerListener;
        this.duration = duration;
        this.startValue = startValue;
        currentImageIndex = 0;
        isRunning = true;
    }

    /**
     * Wraps after the last image, so the index stays within 0..4, e.g. 3 → 4 → 0.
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
            Thread.sleep(startValue);
        } catch (InterruptedException ignored) {}
        // An interrupt only cuts a sleep short; the loop ends only once stopWheels clears
        // isRunning.
        while (isRunning) {
            try {
                Thread.sleep(duration);
            } catch (InterruptedException e) {}
            // Advancing before notifying makes the first tick report index 1, not 0.
            nextImg();
            if (spinnerListener != null) {
                System.out.println("Current index = " + currentImageIndex);
                if (images.length - currentImageIndex == 0) {
                    mainIndex = new Random().nextInt(images.length - 1);
                    currentMainImageIndex = mainIndex;
                    spinnerListener.newImage(images[mainIndex]);

                    index1 = currentImageIndex;
                    spinnerListener.newImage2(images[index1]);

                    index2 = new Random().nextInt(images.length - 1);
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
                    // nextInt(4) yields 0..3, so image 4 reaches the first and third slots only
                    // through the branch above.
                    mainIndex = new Random().nextInt(images.length - 1);
                    currentMainImageIndex = mainIndex;
                    spinnerListener.newImage(images[mainIndex]);

                    index1 = currentImageIndex;
                    spinnerListener.newImage2(images[index1]);

                    index2 = new Random().nextInt(images.length - 1);
                    spinnerListener.newImage3(images[index2]);
                }
            }
        }
    }

    public void stopWheels() {
        isRunning = false;
    }

    interface SpinnerListener {
        void newImage(int resId);
        void newImage2(int resId);
        void newImage3(int resId);
    }
}
