/*
 * Builds a fixed graph of zzhky providers in the constructor and serves one result from it. Four
 * factories wrap factorySource, and ComponentDependencies supplies entries and groups that zzhld
 * builders gather into sets. Several of the results are wrapped by zzhko.b. Nine of these feed a
 * zzcwz, which forms rendererProvider together with two adapters over the context and the module's
 * provider. c() asks rendererProvider for its value through g().
 */
package app.core;

import com.google.android.gms.internal.ads.zzclx;
import com.google.android.gms.internal.ads.zzcsf;
import com.google.android.gms.internal.ads.zzctv;
import com.google.android.gms.internal.ads.zzctw;
import com.google.android.gms.internal.ads.zzctx;
import com.google.android.gms.internal.ads.zzcty;
import com.google.android.gms.internal.ads.zzctz;
import com.google.android.gms.internal.ads.zzcua;
import com.google.android.gms.internal.ads.zzcvf;
import com.google.android.gms.internal.ads.zzcvg;
import com.google.android.gms.internal.ads.zzcvh;
import com.google.android.gms.internal.ads.zzcvi;
import com.google.android.gms.internal.ads.zzcvj;
import com.google.android.gms.internal.ads.zzcwz;
import com.google.android.gms.internal.ads.zzczf;
import com.google.android.gms.internal.ads.zzdal;
import com.google.android.gms.internal.ads.zzday;
import com.google.android.gms.internal.ads.zzdbc;
import com.google.android.gms.internal.ads.zzddu;
import com.google.android.gms.internal.ads.zzdgy;
import com.google.android.gms.internal.ads.zzhko;
import com.google.android.gms.internal.ads.zzhkx;
import com.google.android.gms.internal.ads.zzhky;
import com.google.android.gms.internal.ads.zzhlc;
import com.google.android.gms.internal.ads.zzhld;

public final class RendererComponent implements zzctw {
  public final RendererComponent self = this;

  public final ComponentModule module;
  public final ComponentDependencies dependencies;
  public final zzctx context;
  public final zzhky sourceFactory;
  public final zzhky dataFactory;
  public final zzhky firstProvider;
  public final zzhky secondProvider;
  public final zzhky thirdProvider;
  public final zzhky fourthProvider;
  public final zzhky thirdFactory;
  public final zzhky fourthFactory;
  public final zzhky aggregate;
  public final zzhky defaultProvider;
  public final zzhky fifthProvider;
  public final zzhky sixthProvider;
  public final zzhky seventhProvider;
  public final zzhky eighthProvider;
  public final zzhky mainRenderer;
  public final zzhky firstAdapter;
  public final zzhky secondAdapter;
  public final zzhky rendererProvider;

  public RendererComponent(
  ComponentModule module,
  ComponentDependencies dependencies,
  zzcvf factorySource,
  zzctx context,
  zzclx options) {
    this.module = module;
    this.dependencies = dependencies;
    this.context = context;
    // Steps run in dependency order: each provider is built only after the fields it takes as
    // arguments, since Java rejects reading a blank final field before it is assigned.
    this.sourceFactory = new zzcvj(factorySource);
    this.dataFactory = new zzcvg(factorySource);
    // The two numbers given here match the calls that follow: no b() calls and two a() calls. The
    // other builders follow the same pattern: (4, 4) for four of each, (1, 1) and (0, 1).
    zzhlc firstBuilder = zzhld.a(0, 2);
    firstBuilder.a(ComponentDependencies.firstSetEntry(dependencies));
    firstBuilder.a(ComponentDependencies.firstSetExtraEntry(dependencies));
    firstProvider = firstBuilder.c();
    secondProvider = zzhko.b(new zzdal(firstProvider));
    zzhlc secondBuilder = zzhld.a(4, 4);
    // b() is given the ...Group values and a() the ...Entry values, interleaved in this order
    // within one builder.
    secondBuilder.b(ComponentDependencies.secondSetGroup(dependencies));
    secondBuilder.a(ComponentDependencies.secondSetEntry(dependencies));
    secondBuilder.b(ComponentDependencies.secondSetExtraGroup(dependencies));
    secondBuilder.b(ComponentDependencies.secondSetThirdGroup(dependencies));
    secondBuilder.a(ComponentDependencies.secondSetExtraEntry(dependencies));
    secondBuilder.a(ComponentDependencies.secondSetThirdEntry(dependencies));
    secondBuilder.a(ComponentDependencies.secondSetFourthEntry(dependencies));
    secondBuilder.b(ComponentDependencies.secondSetLastGroup(dependencies));
    thirdProvider = secondBuilder.c();
    fourthProvider = zzhko.b(new zzday(thirdProvider));
    this.thirdFactory = new zzcvh(factorySource);
    this.fourthFactory = new zzcvi(factorySource);
    zzhky firstDependency = ComponentDependencies.firstDependency(dependencies);
    zzhky secondDependency = ComponentDependencies.secondDependency(dependencies);
    // All five arguments are zzhky values, so swapping two of them still compiles; the order
    // dataFactory, thirdFactory, firstDependency, fourthFactory, secondDependency has to be kept
    // by hand.
    aggregate = new zzczf(dataFactory, thirdFactory, firstDependency, fourthFactory, secondDependency);
    defaultProvider = zzhko.b(zzddu.a());
    zzhlc thirdBuilder = zzhld.a(1, 1);
    thirdBuilder.a(ComponentDependencies.thirdSetEntry(dependencies));
    thirdBuilder.b(ComponentDependencies.thirdSetGroup(dependencies));
    fifthProvider = thirdBuilder.c();
    sixthProvider = new zzdbc(fifthProvider);
    zzhlc fourthBuilder = zzhld.a(0, 1);
    fourthBuilder.a(ComponentDependencies.fourthSetEntry(dependencies));
    seventhProvider = fourthBuilder.c();
    eighthProvider = zzhko.b(new zzdgy(seventhProvider));
    zzhky lastDependency = ComponentDependencies.lastDependency(dependencies);
    // All nine arguments are declared zzhky, so no type check guards their positions. dataFactory
    // reaches zzcwz twice: directly and through aggregate.
    zzcwz renderer = new zzcwz(
        sourceFactory,
        dataFactory,
        secondProvider,
        fourthProvider,
        lastDependency,
        aggregate,
        defaultProvider,
        sixthProvider,
        eighthProvider);
    mainRenderer = renderer;
    // Both adapters wrap the same context object that is also kept in this.context.
    firstAdapter = new zzctz(context);
    secondAdapter = new zzcty(context);
    zzhky moduleProvider = ComponentModule.moduleProvider(module);
    // rendererProvider combines the renderer, both adapters and the provider that ComponentModule
    // returns for this module.
    rendererProvider = zzhko.b(new zzcua(mainRenderer, firstAdapter, secondAdapter, moduleProvider));
  }

  @Override
  public final zzcsf c() {
    // The value is cast to zzctv, so a different type coming from rendererProvider fails here with
    // a ClassCastException; the result is then passed to zzhkx.b and returned unchanged.
    zzctv result = (zzctv) rendererProvider.g();
    zzhkx.b(result);
    return result;
  }
}
