package br.com.torlavex.recibo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

// Faz o recorte de imagem: desenho, toques na tela, zoom e movimentação da área de recorte.
public class CropView extends View implements View.OnTouchListener {  

	//criação de variáveis
	Bitmap sourceBitmap, croppedBitmap, touchIcon;
	Canvas canvas;
	Paint paint = new Paint (); 
	
	/**
	 * viewWidth and viewHeight start as screen-based limits and are later reset to the scaled
	 * bitmap size. cropLeft and cropTop are in bitmap pixels.
	 */
	int viewWidth, viewHeight, centerX = 0, centerY = 0,
			radius, minRadius, maxRadius, cropWidth, cropHeight, 
			cropLeft, cropTop;
  
    public CropView(Context c, Bitmap source) {  
        super(c);
        // Inicialização de variáveis
        touchIcon = BitmapFactory.decodeResource(getResources(), R.drawable.touch); 
        sourceBitmap = source;
        setFocusable(true);
        this.setFocusableInTouchMode(true);
        this.setOnTouchListener(this);
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        canvas = new Canvas();
        
        //Recuperar largura e altura da tela para o ajuste da imagem
        DisplayMetrics metrics = getResources().getDisplayMetrics();
    	// Leaves 300 px of height and 40 px of width for the rest of the screen. Only the width
    	// limit is used for scaling below.
    	viewHeight = metrics.heightPixels - 300;
    	viewWidth = metrics.widthPixels - 40;
    	
    	//Verificar se a largura da imagem é maior que a borda. Se for, reduzir a imagem, preservando a proporção
    	if(sourceBitmap.getWidth() > viewWidth){
    		int origWidth = sourceBitmap.getWidth();
    		int origHeight = sourceBitmap.getHeight();
    		if(origWidth > viewWidth){
    			int destWidth = viewWidth;
        		//cálculo da porcentagem de redução do tamanho
    			int destHeight = origHeight * (destWidth * 100 / origWidth) / 100;
    			// Filtering is off, so the scaled copy uses nearest-neighbour sampling.
    			croppedBitmap = Bitmap.createScaledBitmap(sourceBitmap, destWidth, destHeight, false);
    		}
    	}else{ //Largura da imagem era pequena. Isto é, coube na borda totalmente.
        	// The source bitmap itself is used here, not a copy.
        	croppedBitmap = sourceBitmap;
    	}
    	
    	//Definir ponto central da imagem para colocar a borda para o recorte
    	centerX = croppedBitmap.getWidth()/2;
    	centerY = croppedBitmap.getHeight()/2;
    	// The square is 96% of the width and centred. If that is taller than the image, it is
    	// recomputed from the height: for 680x544, 326 becomes 261.
    	radius = croppedBitmap.getWidth() * 48 / 100;
    	//Verificar se a borda cabe na altura da imagem. Adaptar a borda, se necessário
    	if (radius * 2 > croppedBitmap.getHeight()){
    		radius = croppedBitmap.getHeight() * 48 / 100;
    	}
    	
    	//Configuração da limitação do zoom: de 90 pixels (ou a largura da imagem, se menor) até o tamanho inicial da borda
    	maxRadius = radius;
    	// Zoom stays between minRadius and maxRadius, and the initial square is the largest
    	// allowed.
    	minRadius = 90;
    	if(croppedBitmap.getWidth() < minRadius){
    		minRadius = croppedBitmap.getWidth();
    	}
    	
    	//Configuração da área de recorte da imagem
    	cropWidth = radius*2;
    	cropHeight = radius*2;
    	cropLeft = centerX - radius;
    	cropTop = centerY - radius;
    	
    	//Ajustar o tamanho da imagem exibida na tela
    	viewWidth = croppedBitmap.getWidth();
    	// The bitmap is then drawn 1:1, so touch coordinates are bitmap pixels. onTouch and crop()
    	// rely on this.
    	viewHeight = croppedBitmap.getHeight();
        
    }  

    // Método de recorte da imagem
    public Bitmap crop(){
    	// The crop starts from the square as drawn, after any zoom since the last move.
    	cropLeft = centerX - radius;
    	cropTop = centerY - radius;
    	//Verificar limite para que a borda não ultrapasse a borda da imagem
    	if (cropLeft < 0){
    		cropLeft = 0;        		
    	}
    	if (cropTop < 0){
    		cropTop = 0;
    	}
    	// Right and bottom overflow shrink the crop instead of moving it, leaving one pixel spare,
    	// so createBitmap's x+width limit holds.
    	if (cropLeft + (radius*2) > croppedBitmap.getWidth()){
    		cropWidth = croppedBitmap.getWidth() - cropLeft - 1;
    	}else{
    		cropWidth = radius*2;
    	}
    	if (cropTop + (radius*2) > croppedBitmap.getHeight()){
    		cropHeight = croppedBitmap.getHeight() - cropTop - 1;
    	}else{
    		cropHeight = radius*2;
    	}        		
    		
    	// This replaces croppedBitmap, so a later call or redraw works on the already cropped
    	// image.
    	croppedBitmap = Bitmap.createBitmap(croppedBitmap, cropLeft, cropTop, cropWidth, cropHeight); 		
    		        		
		Rect dst = new Rect(0,0,croppedBitmap.getWidth(),croppedBitmap.getHeight());

		canvas.drawBitmap(croppedBitmap, null, dst, null);
        
    	return croppedBitmap;
    }
    
    //Método para aumentar o zoom da área de corte
    public void zoomIn(){
    	// Steps are 3 px and are checked before the step, so radius can end up to 2 px past either
    	// limit.
    	if(radius < maxRadius){
    		radius += 3;
    		invalidate();
    	}
    }
    
    //Método para dimunuir o  zoom da área de corte
    public void zoomOut(){
    	if(radius > minRadius){
    		radius -= 3;
    		invalidate();
    	}
    }
    
    //Método de desenho da área de recorte
    @Override  
    public void onDraw(Canvas canvas) {  
    	// Drawn at bitmap size, matching the coordinates used for cropping.
    	Rect dst = new Rect(0,0,viewWidth,viewHeight); 
    	
    	canvas.drawBitmap(croppedBitmap, null, dst, null);
    	
    	// Desenho do ícone de toque na imagem para instruir o usuário
    	Rect rectIcon = new Rect(centerX-96,centerY-96,centerX+96,centerY+96);
		// The 192 px touch icon is centred on the square's centre.
		canvas.drawBitmap(touchIcon, null, rectIcon, null);    
    		
    	// Desenho do retângulo onde fica o recorte da imagem
    	paint.setStyle(Paint.Style.STROKE);
    	paint.setStrokeWidth(8);
    	Rect rect = new Rect(centerX-radius,centerY-radius,centerX+radius,centerY+radius);
    	// Dashes are 40 px with 10 px gaps, on an 8 px stroke.
    	PathEffect effects = new DashPathEffect(new float[] { 40, 10 }, 0);
    	paint.setPathEffect(effects);
    	paint.setColor (Color.parseColor ("#3399ff"));
    	canvas.drawRect(rect, paint);
    }  
    
    //Método para detectar o toque na tela
    @SuppressLint("ClickableViewAccessibility")
	@Override
    public boolean onTouch(View view, MotionEvent event) {
    	//Condição para capturar o movimento do usuário com o dedo
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
        	//Verificação da borda da imagem, para que o recorte não ultrapasse
        	if (event.getX() > radius && event.getY() > radius && event.getX() < viewWidth - radius && event.getY() < viewHeight - radius){
	        	// Only ACTION_MOVE moves the square, and only while it stays strictly inside the
	        	// image. Other positions are ignored, leaving it where it was.
	        	centerX = (int) event.getX();
	        	centerY = (int) event.getY();
	        	cropLeft = (int) event.getX() - radius;
	        	cropTop = (int) event.getY() - radius;
	        	invalidate();
        	}
        }
      // Returning true consumes ACTION_DOWN, which is needed for the later move events of the
      // gesture to arrive.
      return true;
    } 
}
