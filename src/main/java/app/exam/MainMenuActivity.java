/*
 * Builds the app's main menu and starts the activity for whichever entry the user picks: the
 * question sections, the simulated exam, or the review of failed questions. A subclass passes the
 * destination classes and a class map to initialize, which must run before onStart because onStart
 * uses the helper and those classes. onStart counts failed questions, rebuilds menuItems and calls
 * refreshMenu, which sizes an AnswerGridAdapter to the current screen. Rotation recomputes the
 * width and rebuilds the adapter. Launches pass a Map keyed by "seccion", "modoTest",
 * "claseDestino" and "parametrosApp".
 */
package app.exam;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.base.AdSettings;
import app.base.BaseActivity;
import app.res.CoreId;
import app.data.AnswerHandler;
import app.data.ClassicHandler;
import app.data.ImageHandler;
import model.AnswerItem;
import app.res.ResId;
import app.res.ResLayout;
import app.res.ResString;
import app.ui.ActivityHelper;
import app.ui.AnswerGrid;
import app.ui.AppSettings;
import app.ui.DialogHelper;
import app.ui.LayoutUtils;

public abstract class MainMenuActivity extends BaseActivity 
{
	private AnswerGridAdapter menuAdapter = null;

	/**
	 * Rebuilt on each onStart; refreshMenu iterates it, so it must not be called before the first
	 * onStart.
	 */
	private List menuItems=null;
	private int failedCount;
	//Las clases de cada bloque de preguntas se especifican por separado
	private Class firstSectionClass=null;
	private Class secondSectionClass=null;
	private Class thirdSectionClass=null;
	private Class mixedClass=null;
	private Class examClass=null;
	private Class reviewClass=null;
	private Class removeAdsClass=null;
	

	
	/**
	 * Looked up by integer key: 100 and 11 give the simulation's "claseDestino".
	 */
	private Map classMap=null;
	
	private DisplayMetrics displayMetrics=null;

	private ActivityHelper helper=null;
	/**
	 * 
	 * @param firstClass La clase correspondiente al primer bloque
	 * @param secondClass La clase correspondiente al segundo bloque
	 * @param thirdClass La clase correspondiente al tercer bloque
	 * @param newExamClass La clase correspondiente al examen final
	 */
	public void initialize(Bundle savedInstanceState,
			AppSettings parameters
			,Class firstClass,Class secondClass,Class thirdClass
			,Class mixedClass
			,Class newExamClass,Class newReviewClass
			
			,Class removeAdsClass
			
		,Map classMap)
	{
		// Android requires window features to be requested before content is set, so this comes
		// ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.initScreen(savedInstanceState,parameters);
		//Cargar el layout
		setContentView(ResLayout.it_main_menu);
		helper=new ActivityHelper(this,this);
		LinearLayout common_bottonsLayout =(LinearLayout)findViewById(CoreId.commonbotonLayout);
		LayoutUtils.adjustButtonBar(common_bottonsLayout,screenWidth,isTablet);
		
		this.firstSectionClass=firstClass;
		this.secondSectionClass=secondClass;
		this.thirdSectionClass=thirdClass;
		this.mixedClass=mixedClass;
		
		this.examClass=newExamClass;
		this.reviewClass=newReviewClass;
		this.removeAdsClass=removeAdsClass;
		this.classMap=classMap;
		this.settings=parameters;
	}
	
	/**
	 * Spacing and option width depend on orientation. For example, a 1080-pixel portrait width
	 * gives spacing 108 and width 864, so the text grid gets 864-216-20=628. A 1920-pixel
	 * landscape width gives 120 and 960, so it gets 700.
	 */
	public void refreshMenu()
	{
		this.screenWidth=getScreenWidth();
		
		LinearLayout commonLayout=(LinearLayout)findViewById(ResId.commonLayout);
		LayoutUtils.adjustMenuLayout(this,commonLayout,isPortrait(),screenWidth);
		
		int spacing=0;
		if(isPortrait())
			spacing=this.screenWidth/10;
		else
			spacing=this.screenWidth/16;
		
		
		int anchura=0;
		if(isPortrait())
			anchura=(int)(this.screenWidth*0.8F);
		else
			anchura=(int)(this.screenWidth*0.5F);
		
		List options=new ArrayList();
		// Only the item texts are collected, so AnswerGrid can measure them before the adapter is
		// built.
		for(Iterator i=this.menuItems.iterator();i.hasNext();)
					options.add
						(((AnswerItem)i.next()).getText());
				AnswerGrid sizeBuilder=
					new AnswerGrid(this,screenWidth,options,anchura-spacing*2-20,false);
		
		// Any exception here is printed and the menu keeps its previous adapter.
		try {
			
			this.menuAdapter=new AnswerGridAdapter(
					this, 
					settings,
					android.R.layout.simple_list_item_1, 
					this.menuItems,
					sizeBuilder,
					this.failedCount,
					spacing,isPortrait());
		
		   //refresh view
		   menuAdapter.notifyDataSetChanged();
		   setListAdapter(menuAdapter);
		   
		   displayMetrics = new DisplayMetrics();
		   getWindowManager().getDefaultDisplay()
			.getMetrics(displayMetrics);
		  } catch (Exception e)
		  {
		   System.out.println(e.toString());
		  }
	}
	  @Override
	  public void onConfigurationChanged(Configuration newConfig) 
	  {
	    super.onConfigurationChanged(newConfig);
	    
	    LinearLayout common_bottonsLayout =(LinearLayout)findViewById(CoreId.commonbotonLayout);
	    
	    this.screenWidth=getScreenWidth();
			LayoutUtils.adjustButtonBar(common_bottonsLayout,screenWidth,isTablet);
		// refreshMenu reads screenWidth again itself, so the menu and the button bar use the same
		// width.
		refreshMenu();
	  }
	  /**
	   * Opens the simulation either way. When failedCount exceeds the free limit, it first shows a
	   * dialog and opens the simulation only after the user dismisses it. For example, with a
	   * limit of 30 and 45 failures, the message reads the longer_than text, 30, the units text,
	   * 45 and the exclamation text.
	   */
	  public void checkLimit()
	  {
			AdSettings al=new AdSettings(this,settings);
			final int ceilRegardlessAds=al.getFreeLimit();
			
			if(this.failedCount>ceilRegardlessAds)
			{
				DialogInterface.OnClickListener listener=new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog,int id)
					{
						dialog.cancel();
						MainMenuActivity.this.openSimulation();
						
					}};
					
				String information=
					this.getString(ResString.longer_than)+
						" "+Math.round(ceilRegardlessAds)+
							" "+this.getString(ResString.units)
								+" "+this.failedCount+" "+this.getString(ResString.exclamation);
								DialogHelper.showMessageDialog(this,
									 getString(ResString.resolve_failed_questions),
										information,
											screenWidth,
										listener);

			}
			else
				openSimulation();
	  }
	
	
	/**
	 * Starts in section 102, test mode 100. The class that finally solves the questions is
	 * classMap key 100 when review is enabled and key 11 otherwise. The activity launched first is
	 * examClass when the app has a final exam, else reviewClass.
	 */
	public void openSimulation()
	{
		Map params=new HashMap();
		
		params.put("seccion",102);
		params.put("modoTest",100);
		params.put("claseDestino"
		,(new AdSettings(this)).isReviewEnabled()
		?
			(Class)this.classMap.get(100)
				:(Class)this.classMap.get(11)
				);
		params.put("parametrosApp",settings);
		
        launchActivity(
        	this
        	,
        	settings.hasFinalExam()
        		?examClass
        		:this.reviewClass,
        		params,
        		(this.getString(ResString.loadingQuestions)));
		
	}
	/**
	 * The classic handler's count is always included. The answer and image counts are added only
	 * when their handler reports itself available.
	 */
	public int countFailed()
	{
		//Calcula el número de preguntas falladas a revisar
		ClassicHandler classicHandler=new ClassicHandler(this);
		AnswerHandler answerHandler=
			new AnswerHandler(this,settings);
		ImageHandler imageHandler=new ImageHandler(this);
		
		//Sumar las que hay
		int count=classicHandler.countFailed();
		if(answerHandler.isAvailable())
		{
			count+=answerHandler.countAllFailed();
		}
		if(imageHandler.isAvailable())
			count+=imageHandler.countFailed();
		return count;
	}
	
	/**
	 * Launched without a parameter map, only with the loading message.
	 */
	public void onClickQuitarPublicidad(View v)
	{
			launchActivity(this
					,removeAdsClass,
					    getString(ResString.loading));
	}
	@Override
	protected void onStart()
	{
		super.onStart();
		helper.enableClicks();//Permitir clicks
		// The menu list and the failed count are rebuilt on every start. Ids 1 to 3 are the
		// sections, 101 is the simulated exam and 102 is the failed questions.
		this.failedCount=this.countFailed();
		menuItems=new ArrayList();
		
		menuItems.add(new AnswerItem(
		1
		,getString(ResString.reviewFirstSection),"icono_test",this.firstSectionClass));
		
		//Si el bloque está activo
		if(this.settings.hasSecondSection())
			menuItems.add(new AnswerItem(
2
,getString(ResString.reviewSecondSection),"icono_test",this.secondSectionClass));
		//Si el bloque está activo
		if(this.settings.hasThirdSection())
			menuItems.add(new AnswerItem(
3
,getString(ResString.reviewThirdSection),"icono_test",this.thirdSectionClass));
		menuItems.add(new AnswerItem(101
				,getString(ResString.simulateExam),"icono_simular_examen",
						this.examClass));
		//Si hay fallos revisar
		if(failedCount!=0)
			menuItems.add(new AnswerItem(
			102
					,getString(ResString.resolve_failed_questions),"icono_fallo",null));
		this.refreshMenu();
	}
	/**
	 * Lanza la opción del menú seleccionada.
	 */
	public void openMenuItem(AnswerItem item)
	{
		// Section entries launch with this map left empty. Only the simulation branch fills it.
		Map params=new HashMap();
		Class target;
		int message;
		if(item.getId()==1)
		{
			target=this.firstSectionClass;
			message=ResString.loading;
		}
		else if(item.getId()==2)
		{
			target=this.secondSectionClass;
			message=ResString.loading;
		}
		else if(item.getId()==3)
		{
			target=this.thirdSectionClass;
			message=ResString.loading;
		}
		else
		{
			// Every other id, including the failed-questions entry 102, returns here without
			// launching anything.
			if(item.getId()!=101)
				return;
			params.put("seccion",101);
			int key=100;
			params.put("modoTest",100);
			// With a single section, the simulation opens through the exam or review class. Its
			// target comes from classMap key 100, or key 11 when review is not enabled. With a
			// second section, the mixed class opens with only the section and test mode.
			if(!settings.hasSecondSection())
			{
				if(!new AdSettings(this).isReviewEnabled())
					key=11;
				params.put("claseDestino",(Class)this.classMap.get(key));
				params.put("parametrosApp",settings);
				target=settings.hasFinalExam()?examClass:reviewClass;
				message=ResString.loadingQuestions;
			}
			else
			{
				target=this.mixedClass;
				message=ResString.loading;
			}
		}
		// message holds a string resource id, so it is resolved here just before launching.
		launchActivity(this,target,params,getString(message));
	}
	
}
