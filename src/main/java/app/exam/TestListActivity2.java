package app.exam;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.base.AdSettings;
import app.base.BaseActivity;
import app.res.CoreId;
import app.res.CoreString;
import app.data.AnswerHandler;
import app.data.ChapterNameLoader;
import app.data.ProgressRecorder;
import model.ExamSection;
import model.Statistics;
import model.Topic;
import app.res.ResId;
import app.res.ResLayout;
import app.res.ResString;
import app.ui.ActivityHelper;
import app.ui.AnswerGrid;
import app.ui.AppSettings;
import app.ui.BannerAds;
import app.ui.DialogHelper;
import app.ui.LayoutUtils;
import app.ui.ProgressNotifier;

/**
 * Activity con la lista de los exámenes de un tema.
 * Permite filtrar los exámenes por tipo, resolver las preguntas falladas y reiniciar los estados.
 */
public abstract class TestListActivity2 extends BaseActivity
{
	

	private List tests=null;
	private int rowHeight;
	
	private ProgressRecorder testDao=null;
	
	//Valor para pasar a la siguiente activity, tema seleccionado
	private Topic topic=null;
	
	private boolean includeOption21,includeOption22;
	private int maxTitleLength;
	private List titles;
	
	private AnswerGrid sectionBuilder=null;
	private int failedCount=0;//Número de fallos a revisar
	
	private Class targetClass=null;
	private Class testClass=null;
	private Map classMap=null;
	
	private ActivityHelper helper=null;
	
	private DisplayMetrics displayMetrics=null;

	/**
	 * Inicializa la activity. targetClass es la activity que se lanza para resolver el examen seleccionado
	 * (si es nula se toma de classMap según el tema) y testClass la que se lanza con las preguntas falladas.
	 */
	public void initialize(Bundle savedInstanceState,AppSettings parameters,Class targetClass,Class testClass,Map classMap)
	{
		// The full-screen flag is set before setUpActivity and setContentView, so the first layout
		// pass already uses the whole screen height.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.initScreen(savedInstanceState,parameters);
		setContentView(ResLayout.it_menu_tests_new);
		helper=new ActivityHelper(this,this);
		this.targetClass=targetClass;
		this.testClass=testClass;
		this.classMap=classMap;
		this.settings=parameters;
		this.screenWidth=getScreenWidth();
		screenHeight=getScreenHeight();
		rowHeight=-1;
		includeOption21=true;
		includeOption22=true;
		//Tema cuyos exámenes se muestran
		topic=(Topic)this.getIntent().getSerializableExtra("temaSeleccionado");
		

	}
	/**
	 * Obtiene las secciones del tema.
	 */
	@Override
	protected void onStart()
	{
		super.onStart();
		helper.enableClicks();
		
		String optionTitle=this.getString(ResString.title_seccion);
		testDao=new ProgressRecorder(this,this.settings);
		// Order matters: titles must be filled before updateLayoutSizes, which sizes
		// sectionBuilder from them. failedCount and sectionBuilder must be set before refreshList,
		// because the header and the adapter read them.
		List examSections=testDao.findSections(topic);//Todos los exámenes que queremos mostrar

		//Descubrir el título más largo
		this.maxTitleLength=-1;
		this.titles=new ArrayList();
		for(int i=0;i<examSections.size();i++)
		{
			if(((ExamSection)examSections.get(i)).getLabel(optionTitle).length()> maxTitleLength)
			{
				maxTitleLength=((ExamSection)examSections.get(i)).getLabel(optionTitle).length();
			}
			this.titles.add(((ExamSection)examSections.get(i)).getLabel(optionTitle));
		}

		
		failedCount=this.countFailed();
		this.updateLayoutSizes();
		this.refreshList();
		
		ProgressNotifier.showProgress(this ,testDao.countWithStatus(2));
		
	}
	/**
	 * Cuenta el número de problemas de un tema que han sido fallados.
	 */ 
	private  int countFailed()
	{
		// This local variable shadows the testDao field.
		AnswerHandler testDao=new AnswerHandler(this ,settings);
		return testDao.countFailed(topic.getCode());
	}
	
	
	public void refreshList()
	{
		
		 boolean practice=this.settings.isPracticeMode();//Indica si el modo examen o práctica
		 //Filtro con los tipos de examen a mostrar
		 String filter="(";
		 // Type codes: in practice mode the boxes select 21 and 22, and type 0 is always shown. In
		 // exam mode the first box selects types 0 and 1, and the second selects type 2.
		 if(practice)
		 {//test
			 if(includeOption21)
				 filter+="21,";
			 if(includeOption22)
				 filter+="22,";
			 filter+=0+",";			 
		 }//test
		 else
		 {//examen
			 if(includeOption21)
				 filter+=0+","+1+",";
			 if(includeOption22)
				 filter+=2+",";
		 }//examen
		 // Drops the trailing comma. If nothing was appended, it drops the opening parenthesis
		 // instead. Examples: practice with both boxes ticked gives "(21,22,0)", and exam with
		 // only the first box gives "(0,1)".
		 filter=filter.substring(0,filter.length()-1);
		 
		 
		 // Only exam mode with both boxes unticked reaches the empty case. Practice mode always
		 // appends 0, so its filter is never empty.
		 if(filter.length()>0)
			 filter+=")";
		 else
			 filter="(-1)";
		
		
		 tests=
			 testDao.findSectionsByType(topic,filter);

		  try
		  {
		   // A new adapter is built on every refresh. It takes isPortrait() as its single-column
		   // flag, rowHeight as its icon size and screenWidth as its height. If this throws, the
		   // exception is only printed and the previous adapter stays.
		   setListAdapter(
	      new TestListAdapter2(this ,settings,
		android.R.layout.simple_list_item_1, tests,sectionBuilder,isPortrait(),rowHeight,screenWidth));
		   
			
		   displayMetrics = new DisplayMetrics();
		   getWindowManager().getDefaultDisplay()
			.getMetrics(displayMetrics);
		  } catch (Exception e)
		  {
		   System.out.println(e.toString());
		  }


	}
	
	public void showAlert(String title,String text,int iconResource,DialogInterface.OnClickListener listener)
	{
		dialogBuilder.setTitle(Html.fromHtml(title));
		dialogBuilder.setMessage(Html.fromHtml(text));
		// -1 means no icon. Title and text are parsed as HTML.
		if(iconResource!=-1)
			dialogBuilder.setIcon(iconResource);
		dialogBuilder.setPositiveButton("OK", listener);
		dialogBuilder.setNegativeButton(this.getString(ResString.button_cancel), new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialogo1,int id) 
			{
				dialogo1.cancel();
			}
		});
		AlertDialog dialogo=dialogBuilder.create();
		dialogo.show();
	}
	
	public View createHeader(View rowView)
	{
		 LayoutInflater inflater = (LayoutInflater) this
			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 // The view passed in is never reused. A new header is inflated on every call.
		 rowView = inflater.inflate(ResLayout.it_list_header, null);
		 
		 LinearLayout examsLayout=(LinearLayout)rowView.findViewById(CoreId.commonbotonLayout);
		 
		 
			LayoutUtils.adjustButtonBar(examsLayout,screenWidth,isTablet);
		 
		final LinearLayout failedLayout =(LinearLayout)rowView.findViewById(ResId.LayoutFalladas);

		
	
		
		if(failedCount>0)
		{
			View.OnClickListener listener=new View.OnClickListener()
			{

				public void onClick(View v)
				{
					TestListActivity2.this.onClickContestarTodasLasPreguntasFalladas(null);
					
				}};
			
			// For a phone 720 wide: 240 and 40. For a tablet 1200 wide: 600 and 100.
			int ancho=isTablet?screenWidth/2:screenWidth/3;
			int ancho2=ancho/6;
			LayoutUtils.addFailedButton(this ,screenWidth,failedLayout,listener,failedCount,ancho,ancho2);
		}
		else
		{
			failedLayout.setVisibility(View.GONE);
		}
		
		CheckBox type21Check=(CheckBox)rowView.findViewById(ResId.CheckTipo21);
		CheckBox type22Check=(CheckBox)rowView.findViewById(ResId.CheckTipo22);
		
	
		//Mostrarlas seleccionadas
		if(this.includeOption21)
			type21Check.setChecked(true);
		else
			type21Check.setChecked(false);
		
		if(this.includeOption22)
			type22Check.setChecked(true);
		else
			type22Check.setChecked(false);

		type21Check.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Flips the flag and rebuilds the list. The rebuilt header reads the flag again to
				// set the tick.
				includeOption21=!includeOption21;
				refreshList();

				
			}});
		type22Check.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				includeOption22=!includeOption22;
				refreshList();

				
			}});
		//Dibujar las casillas con los textos indicados para explicar el significado
		List items=new ArrayList();
		if(settings.isPracticeMode())
		{
			items.add(this.getString(ResString.trainingRecommended));
			items.add(this.getString(ResString.trainingNotRecommended));
		}
		else
		{
			items.add(this.getString(ResString.examRecommended));
			items.add(this.getString(ResString.examNotRecommended));
		}
		
		
		LinearLayout layout1Descriptions=(LinearLayout)rowView.findViewById(ResId.ItemDescripcion1);
		LinearLayout layout2Descriptions=(LinearLayout)rowView.findViewById(ResId.ItemDescripcion2);
		// Portrait, width 720: 160. Landscape, width 1280: 196 (196.9 truncated).
		int width=
			isPortrait()?(int)(screenWidth/4.5F):(int)(screenWidth/6.5F);
		

			
		layout1Descriptions.removeAllViews();
		layout2Descriptions.removeAllViews();
		AnswerGrid builder=new AnswerGrid(this ,screenWidth,items,width,false);
		if(settings.isPracticeMode())//Modo test
		{
		builder.fillRow(layout1Descriptions,this.getString(ResString.trainingRecommended),null);
		builder.fillRow(layout2Descriptions,this.getString(ResString.trainingNotRecommended),null);
		}
		else //Modo examen
		{
		builder.fillRow(layout1Descriptions,this.getString(ResString.examRecommended),null);
		builder.fillRow(layout2Descriptions,this.getString(ResString.examNotRecommended),null);
		}
		

		View.OnClickListener listener=new View.OnClickListener()
		{
			public void onClick(View v)
			{
				onClickReiniciarEstados(null);
			}};
		String title=this.getString(ResString.statistics);
		if(this.topic!=null)
		{
			title+=" "+topic.getName();
			
		}
		LinearLayout bottomButtonLayout=
			(LinearLayout)rowView.findViewById(ResId.LayoutBarraInferior);
		LayoutUtils.addActionRow(this ,null,bottomButtonLayout ,isTablet,screenWidth,"",listener);
		
		LinearLayout titleImageLayout = (LinearLayout)rowView.findViewById(ResId.LayoutTituloImagenPrincipal);
		BannerAds.addTitleBanner(this ,screenWidth,titleImageLayout,"",title,null,isPortrait());
		return rowView;
	}
	/**
	 * Reinicia los estados sin preguntarlo, avisa de que se ha hecho y reinicia la actividad.
	 */
	public void resetStates()
	{
		// Clears the stored progress, the saved chapter progress, the in-memory topic progress and
		// the stored answers, all before the message appears.
		new ProgressRecorder(this ,settings).resetTopic(this.topic.getCode());
		
		(new ChapterNameLoader(this ,settings)).saveProgress(topic,0);
		topic.setProgress(0);
		AnswerHandler testExamDao=new AnswerHandler(this ,settings);
		testExamDao.resetTopic(topic.getCode());
		
		DialogInterface.OnClickListener listener=new DialogInterface.OnClickListener()
		{
		public void onClick(DialogInterface dialogo1,int id)
		{
		dialogo1.cancel();
		//Reiniciar la actividad.
		TestListActivity2.this.onStart();
		
		}};
		
		
		
		DialogHelper.showMessageDialog(this,
			 getString(ResString.reiniciarEstados),
				getString(ResString.restarted),
					screenWidth,
				listener);
	}
	
	
	public void onClickContestarTodasLasPreguntasFalladas(View view)
	{
		//Obtener las tarjetas de las preguntas falladas de cada sección
		AnswerHandler testExamDao=new AnswerHandler(this ,settings);
		
		
		Set failedTests=new HashSet();
		// Only the tests that pass the current type filter are scanned. The inner list shadows the
		// field, so the outer loop reads this.tests explicitly.
		for(int i=0;i<tests.size();i++)
		{
		List tests=
			testExamDao.findStatistics(((ExamSection)this.tests.get(i)).getCode());
		for(int j=0;j<tests.size();j++)
			if(!(((Statistics)tests.get(j))
				.getFailedCards()).equals(""))
			{
				String itemCards[]=
((Statistics)tests.get(j)).getFailedCards().split(",");
				for(int k=0;k<itemCards.length;k++)
					{
						// The set removes card ids repeated across tests, and trim removes the
						// space after each comma. Its iteration order is not defined.
						failedTests.add(itemCards[k].trim());
					}
			}
		}
		
		String chapters="";
		Iterator iterator=failedTests.iterator();
		while(iterator.hasNext())
		{
			chapters+=iterator.next()+", ";
		}
			
		
		
		if(chapters.equals(""))
		{
			showAlert("",getString(ResString.advice_to_reset),-1,"OK",null);
		}
		else
		{
			// Removes the final ", ". For example, {"4","9"} becomes "4, 9, " and then "4, 9".
			final String TextArray=chapters.substring(0,chapters.length()-2);
			AdSettings al=new AdSettings(this ,settings);
			final int ceilRegardlessAds=al.getFreeLimit();
			
			
			// This compares the topic's failed count from onStart, not the number of distinct
			// cards. Above the free limit a warning is shown, and OK still opens the cards.
			if(this.failedCount>ceilRegardlessAds)
			{
				DialogInterface.OnClickListener listener=new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog,int id)
					{
						dialog.cancel();
						
						openStatistics(TextArray);
					}};
					
				String information=
					this.getString(ResString.longer_than)+
						" "+Math.round(ceilRegardlessAds)+
							" "+this.getString(ResString.units)
								+" "+this.failedCount+" "+
									this.getString(ResString.exclamation);
								DialogHelper.showMessageDialog(this,
									 getString(ResString.resolve_failed_questions),
										information,
											screenWidth,
										listener);

			}
			else
				openStatistics(TextArray);
				
	}
	}
	/**
	 * Abre el activity con las preguntas falladas de todos los exámenes de un tema.
	 */
	public void openStatistics(String TextArray)
	{
		Statistics statistics=new Statistics();
		statistics.setTitle(this.getString(CoreString.tema)+": "+topic.getName());
		statistics.setFailedCards(TextArray);
		Map params=new HashMap();
		params.put("estadistica",statistics);
		params.put("seccion",new Integer(102));
		
		// Category -1 maps to the classMap entry for key 11. Any other category is used directly
		// as the key.
		if(topic.getCategory()==-1)//Exámenes finales
			params.put("claseDestino",classMap.get(11));
		else
			params.put("claseDestino",classMap.get(topic.getCategory()));
		params.put("parametrosApp",settings);
		

		
		launchActivity(this
		 , testClass
		,params,getString(ResString.loadingQuestions));
		
	}
	
	
	/**
	 * Método llamado por el adapter para lanzar el test seleccionado
	 * @param sectionData
	 */
	public void openTest(ExamSection sectionData)
	{
		Map params=new HashMap();
		params.put("temaSeleccionado",topic);
		params.put("testSeleccionado",sectionData);
		// Falls back to section 2 when the launching intent carried no "seccion" extra.
		Integer section=(Integer)this.getIntent().getSerializableExtra("seccion");
		if(section==null)
			section=2;
		params.put("seccion",section);

	
		launchActivity(this
		,
		targetClass==null?
		(Class)classMap.get(this.topic.getCategory()):this.targetClass//Si se especifica una clase se usa esa
			,params, getString(ResString.launchingTest));
	}
	
	/**
	 * Restablece los tamaños para que se adapten cuando rota.
	 */
	public void updateLayoutSizes()
	{
		int rowHeight;
		int halfWidth;
		if(isPortrait())
		{
			// Portrait, width 720: row 102 (720/7), half 360, cell width 258. Landscape, width
			// 1280: row 85 (1280/15), half 320, cell width 235.
			rowHeight=this.screenWidth/7;
			halfWidth=this.screenWidth/2;
		}
		else
		{
			rowHeight=this.screenWidth/15;
			halfWidth=(int)(this.screenWidth/4.0);
		}
		this.rowHeight=rowHeight;
		sectionBuilder=
			new AnswerGrid(this ,screenWidth,titles,halfWidth-rowHeight,false);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfiguration)
	{
		//Actualiza los valores en caso de que cambie el tamaño y rote
		super.onConfigurationChanged(newConfiguration);
		this.screenWidth=getScreenWidth();
		screenHeight=getScreenHeight();
		 this.updateLayoutSizes();
		 this.refreshList();
	}
	public void onClickReiniciarEstados(View view)
	{
		DialogInterface.OnClickListener listener=new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog,int id)
			{
				TestListActivity2.this.resetStates();
			}};
		
			
			
			// Asks for confirmation. Only the positive button calls resetStates.
			this.showAlert
		(
		this.getString(ResString.reiniciarEstados)
			,
			this.getString(ResString.todasPreguntasFalladas)
			,-1//No mostrar imagen
			,listener);
		
	}
	
}
