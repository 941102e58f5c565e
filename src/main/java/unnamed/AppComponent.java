/*
 * Wires the app's object graph by hand. The constructor turns the three modules from Builder into
 * factories and providers, each created after the ones it takes, then builds one injector per
 * target type. Each inject overload hands its target to the matching injector, which fills the
 * target's fields from those providers. Several fields alias the same injector object. The
 * accessor methods return services straight from the providers, and the component is meant to be
 * made through builder(), since the constructor reads all three modules.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;

import com.ralnevio.ui.loginregist.presenter.impl.LoginPresenterImpl;
import com.ralnevio.ui.shop.presenter.CouponListPresenter;
import com.ralnevio.ui.shop.presenter.ShopInfoPresenter;
import com.ralnevio.ui.shop.task.FetchCouponsRunnable;
import com.ralnevio.ui.shop.task.OperCouponRunnable;
import com.ralnevio.ui.widget.FontTextView;
import com.squareup.otto.Bus;

import java.util.concurrent.ExecutorService;

public final class AppComponent implements ApplicationComponent {

    private DoubleCheckProvider<TaskExecutor> taskExecutorProvider;
    private DoubleCheckProvider<Bus> busProvider;
    private BasePresenterInjector basePresenterInjector;
    private BasePresenterInjector shopListPresenterInjector;
    private BasePresenterInjector commodityDetailInjector;
    private ShopInfoPresenterInjector shopInfoPresenterInjector;
    private BasePresenterInjector cmdtCmtPresenterInjector;
    private CouponListPresenterInjector couponListPresenterInjector;
    private BasePresenterInjector favoriteShopPresenterInjector;
    private LoginPresenterMembersInjector loginPresenterInjector;
    private DoubleCheckProvider<TypefaceLoader> assetStoreProvider;
    private FontTextViewMembersInjector fontViewInjector;
    private CmdtInfoMembersInjector runnableInjector;
    private CmdtInfoMembersInjector busRunnableInjector;
    private CmdtInfoMembersInjector baseRunnableInjector;
    private CmdtInfoMembersInjector fetchScheduleInjector;
    private CmdtInfoMembersInjector cmdtInfoRunnableInjector;
    private CmdtInfoMembersInjector fetchCmdtInfoInjector;
    private CmdtInfoMembersInjector shopInfoRunnableInjector;
    private CmdtInfoMembersInjector fetchShopInfoInjector;
    private CmdtInfoMembersInjector commentRunnableInjector;
    private CmdtInfoMembersInjector submitCommentInjector;
    private FetchCouponsRunnableMembersInjector fetchCouponsInjector;
    private OperCouponRunnableMembersInjector operCouponInjector;
    private CmdtInfoMembersInjector cmdtListRunnableInjector;
    private CmdtInfoMembersInjector listRunnableInjector;
    private CmdtInfoMembersInjector fetchCmdtListInjector;
    private CmdtInfoMembersInjector simpleListRunnableInjector;
    private CmdtInfoMembersInjector pagedRunnableInjector;
    private CmdtInfoMembersInjector fetchSimpleListInjector;
    private CmdtInfoMembersInjector toggleShopStarInjector;
    private CmdtInfoMembersInjector purchaseShopInjector;
    private DoubleCheckProvider<ContextHolder> storageProvider;
    private DoubleCheckProvider<ExecutorService> cpuExecutorProvider;
    private DoubleCheckProvider<TaskExecutor> ioExecutorProvider;
    private DoubleCheckProvider<ExecutorService> networkExecutorProvider;
    private DoubleCheckProvider<AssetManager> assetsProvider;
    private DoubleCheckProvider<CouponModel> couponModelProvider;
    private ApplicationFactory applicationProvider;

    private AppComponent(Builder builder) {
        assert builder != null;
        // The asset chain must run in this order: the TypefaceLoader factory takes the
        // AssetManager provider, and the FontTextView injector takes the loader provider.
        // Reordering would pass a field that is still null.
        this.assetsProvider = DoubleCheckProvider.of(AssetManagerFactory.create(builder.appModule));
        this.assetStoreProvider = DoubleCheckProvider.of(AssetStoreFactory.create(builder.systemServicesModule, this.assetsProvider));
        this.fontViewInjector = FontTextViewMembersInjector.create(NullCheckSink.INSTANCE, this.assetStoreProvider);
        // The CPU pool is built before the task executor because TaskExecutorFactory wraps
        // whatever this provider returns.
        this.cpuExecutorProvider = DoubleCheckProvider.of(CpuExecutorFactory.create(builder.systemServicesModule));
        this.taskExecutorProvider = DoubleCheckProvider.of(TaskExecutorFactory.create(builder.systemServicesModule, this.cpuExecutorProvider));
        this.busProvider = DoubleCheckProvider.of(BusFactory.create(builder.systemServicesModule));
        // One BasePresenterInjector object serves ShopListPresenter, CommodityDetailPresenter,
        // CmdtCmtPresenter and FavoriteShopPresenter through the alias fields below. It is also
        // handed to the ShopInfo and Login injectors, so editing it reaches all of them.
        this.basePresenterInjector = BasePresenterInjector.create(this.taskExecutorProvider, this.busProvider);
        this.shopListPresenterInjector = basePresenterInjector;
        this.commodityDetailInjector = basePresenterInjector;
        this.shopInfoPresenterInjector = ShopInfoPresenterInjector.create(basePresenterInjector, this.taskExecutorProvider, this.busProvider);
        this.cmdtCmtPresenterInjector = basePresenterInjector;

        // Coupon presenters get their model from the CouponModule chain.
        // CouponListPresenterInjector sets the executor and bus itself rather than going through
        // the base injector.
        this.couponModelProvider = DoubleCheckProvider.of(CouponModelFactory.create(builder.couponModule));
        this.couponListPresenterInjector = CouponListPresenterInjector.create(this.taskExecutorProvider, this.busProvider, this.couponModelProvider);

        this.favoriteShopPresenterInjector = basePresenterInjector;

        // The application factory is used unwrapped. It must exist before the storage provider,
        // which takes it as its source of context.
        this.applicationProvider = ApplicationFactory.create(builder.appModule);
        this.storageProvider = DoubleCheckProvider.of(StorageFactory.create(builder.systemServicesModule, this.applicationProvider));

        this.loginPresenterInjector = LoginPresenterMembersInjector.create(basePresenterInjector, this.storageProvider);
        // fetchScheduleInjector ends up as this same object through three aliases. FetchCmdtInfo,
        // FetchShopInfo and SubmitComment each get a separate CmdtInfoMembersInjector built with
        // the same arguments.
        this.runnableInjector = CmdtInfoMembersInjector.create(NullCheckSink.INSTANCE, this.busProvider);
        this.busRunnableInjector = this.runnableInjector;
        this.baseRunnableInjector = this.busRunnableInjector;
        this.fetchScheduleInjector = this.baseRunnableInjector;
        this.cmdtInfoRunnableInjector = CmdtInfoMembersInjector.create(NullCheckSink.INSTANCE, this.busProvider);
        this.fetchCmdtInfoInjector = this.cmdtInfoRunnableInjector;
        this.shopInfoRunnableInjector = CmdtInfoMembersInjector.create(NullCheckSink.INSTANCE, this.busProvider);
        this.fetchShopInfoInjector = this.shopInfoRunnableInjector;
        this.commentRunnableInjector = CmdtInfoMembersInjector.create(NullCheckSink.INSTANCE, this.busProvider);
        this.submitCommentInjector = this.commentRunnableInjector;

        // Coupon tasks use their own injector types, still fed by the bus provider.
        this.fetchCouponsInjector = FetchCouponsRunnableMembersInjector.create(NullCheckSink.INSTANCE, this.busProvider);
        this.operCouponInjector = OperCouponRunnableMembersInjector.create(NullCheckSink.INSTANCE, this.busProvider);

        // FetchCmdtList and FetchSimpleList each reach their own injector through two aliases.
        this.cmdtListRunnableInjector = CmdtInfoMembersInjector.create(NullCheckSink.INSTANCE, this.busProvider);
        this.listRunnableInjector = this.cmdtListRunnableInjector;
        this.fetchCmdtListInjector = this.listRunnableInjector;
        this.simpleListRunnableInjector = CmdtInfoMembersInjector.create(NullCheckSink.INSTANCE, this.busProvider);
        this.pagedRunnableInjector = this.simpleListRunnableInjector;
        this.fetchSimpleListInjector = this.pagedRunnableInjector;
        // toggle and purchase tasks reuse the comment task's injector
        this.toggleShopStarInjector = this.commentRunnableInjector;
        this.purchaseShopInjector = this.commentRunnableInjector;
        // No injector here receives this single-thread executor; it is reachable only through
        // getTaskExecutor(). Likewise, the network pool is returned only by networkExecutor().
        this.ioExecutorProvider = DoubleCheckProvider.of(SingleThreadExecutorFactory.create(builder.systemServicesModule));
        this.networkExecutorProvider = DoubleCheckProvider.of(NetworkExecutorFactory.create(builder.systemServicesModule));
    }

    /**
     * Callers set appModule on the returned Builder, then call build().
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each overload is chosen by the argument's compile-time type and only forwards to one
     * injector. A new injectable type needs its own overload and injector field.
     */
    @Override
    public void inject(FontTextView target) {
        fontViewInjector.accept(target);
    }

    @Override
    public void inject(ShopListPresenter target) {
        shopListPresenterInjector.accept(target);
    }

    @Override
    public void inject(CommodityDetailPresenter target) {
        commodityDetailInjector.accept(target);
    }

    @Override
    public void inject(ShopInfoPresenter target) {
        shopInfoPresenterInjector.accept(target);
    }

    @Override
    public void inject(CmdtCmtPresenter target) {
        cmdtCmtPresenterInjector.accept(target);
    }

    @Override
    public void inject(CouponListPresenter target) {
        couponListPresenterInjector.accept(target);
    }

    @Override
    public void inject(FavoriteShopPresenter target) {
        favoriteShopPresenterInjector.accept(target);
    }

    @Override
    public void inject(LoginPresenterImpl target) {
        loginPresenterInjector.accept(target);
    }

    /**
     * CmdtCmtPresenter and CommodityDetailPresenter call the runnable overloads on each new task
     * before handing it to an executor, so the task is filled before it runs.
     */
    @Override
    public void inject(FetchScheduleRunnable target) {
        fetchScheduleInjector.accept(target);
    }

    @Override
    public void inject(FetchCmdtInfoRunnable target) {
        fetchCmdtInfoInjector.accept(target);
    }

    @Override
    public void inject(FetchShopInfoRunnable target) {
        fetchShopInfoInjector.accept(target);
    }

    @Override
    public void inject(SubmitCommentRunnable target) {
        submitCommentInjector.accept(target);
    }

    @Override
    public void inject(FetchCouponsRunnable target) {
        fetchCouponsInjector.accept(target);
    }

    @Override
    public void inject(OperCouponRunnable target) {
        operCouponInjector.accept(target);
    }


    @Override
    public void inject(FetchCmdtListRunnable target) {
        fetchCmdtListInjector.accept(target);
    }

    @Override
    public void inject(FetchSimpleListRunnable target) {
        fetchSimpleListInjector.accept(target);
    }

    @Override
    public void inject(ToggleShopStarRunnable target) {
        toggleShopStarInjector.accept(target);
    }

    @Override
    public void inject(PurchaseShopRunnable target) {
        purchaseShopInjector.accept(target);
    }

    @Override
    public Bus eventBus() {
        // Reads the same provider the injectors use for each presenter's mEventBus.
        return busProvider.get();
    }

    @Override
    public TaskExecutor taskExecutor() {
        // This executor is backed by the CPU pool, unlike the one from getTaskExecutor().
        return taskExecutorProvider.get();
    }

    /**
     * The single-thread executor: its jobs run one at a time in submission order.
     */
    public TaskExecutor getTaskExecutor() {
        // Draws from ioExecutorProvider, a different provider from the one taskExecutor() and the
        // presenters use.
        return ioExecutorProvider.get();
    }

    @Override
    public ExecutorService cpuExecutor() {
        return cpuExecutorProvider.get();
    }

    @Override
    public ExecutorService networkExecutor() {
        return networkExecutorProvider.get();
    }

    @Override
    public Context context() {
        // Returns the application itself as the Context. ApplicationFactory throws
        // NullPointerException if AppModule was given null.
        return applicationProvider.get();
    }

    public final static class Builder {

        /**
         * This is the one module build() refuses to default. It supplies the application to the
         * context, asset and storage factories.
         */
        public AppModule appModule;

        /**
         * This field is package-private, so code outside unnamed can't set it, and build() fills
         * in a default.
         */
        SystemServicesModule systemServicesModule;

        CouponModule couponModule;

        private Builder() {
        }

        /**
         * Checks appModule first, then fills the optional modules with defaults. Calling build()
         * twice reuses the same module objects for both components.
         */
        public final AppComponent build() {
            if (this.appModule == null) {
                throw new IllegalStateException("systemServicesModule must be set");
            }
            if (this.systemServicesModule == null) {
                this.systemServicesModule = new SystemServicesModule();
            }
            if (this.couponModule == null) {
                this.couponModule = new CouponModule();
            }
            return new AppComponent(this);
        }
    }
}
