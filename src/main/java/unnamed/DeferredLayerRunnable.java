package unnamed;

class DeferredLayerRunnable implements Runnable {
    final AnimationOwner animationOwner;

    DeferredLayerRunnable(AnimationOwner animationOwner) {
        this.animationOwner = animationOwner;
    }

    @Override
    public void run() {
        AnimationOwner owner = this.animationOwner;
        // Each run builds a new Task with 0, calling provider.get() once for the constructor and
        // again for execute.
        owner.new Task(0, owner.request.provider.get(), owner.request.target).execute(owner.request.provider.get(), owner.request.target);
    }
}
