/*
 * Shows a dialog with the choices for a meter that is not recognized: add a new person, associate
 * the meter with an existing person, view reports, print reports or cancel. The constructor reads
 * whether users exist, builds the layout, and hands itself to the controller singleton after
 * registering the parent frame with it. A mouse press or the Enter key on any button goes to one
 * dispatcher, which records the button's command, closes the dialog and calls the matching
 * controller method. The dialog also relays tab-state and card requests to the observers
 * registered with it.
 */
package com.jalnenor.barracuda.gui.userscreen;

import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManagerImpl;
import com.jalnenor.barracuda.common.util.GlobalSettings;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.data.util.GlobalDataChangeMonitor;
import com.jalnenor.barracuda.device.GlobalRefType;
import com.jalnenor.barracuda.device.ReferenceGlobal;
import com.jalnenor.barracuda.devicedata.information.DeviceDataHelper;
import com.jalnenor.barracuda.gui.components.AbstractDialog;
import com.jalnenor.barracuda.gui.components.ActionButton;
import com.jalnenor.barracuda.gui.components.BarracudaFrame;
import com.jalnenor.barracuda.gui.components.Observable;
import com.jalnenor.barracuda.gui.components.Observer;
import com.jalnenor.barracuda.gui.controller.dialogs.DialogMeterNotRecognizedController;
import com.jalnenor.barracuda.gui.controller.dialogs.MeterOperationsController;
import com.jalnenor.barracuda.gui.people.PrintReports;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LLabel;
import com.jalnenor.barracuda.resources.images.ImagesRoot;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class DialogMeterNotRecognized extends AbstractDialog implements Observable, IGUIBarracudaConstants {

	private static final long serialVersionUID = 1L;
	private ActionButton buttonAddnewPerson;
	private ActionButton buttonAssociate;
	private ActionButton buttonviewReport;
	private ActionButton buttonPrint;
	private ActionButton buttonCancel;
	/**
	 * Holds the command of the last chosen button. It starts as "5" and is overwritten by the
	 * dispatcher or by setValidatedOption.
	 */
	private String validatedOption = "5";
	private LLabel lblSetIcon;
	private LLabel lblChoice;
	private LLabel lblIcon;
	private JPanel pnlMainpanel;
	private LLabel lblmeter;
	private JPanel pnlLabel;
	private JPanel pnlButton;
	private JPanel pnlCancel;
	private JPanel pnlIcon;
	/**
	 * Holds the result of isUsersExistInDb and decides whether the associate button is enabled. It
	 * must be set before initComponents runs, because the layout code reads it.
	 */
	private final boolean isUserListEmpty;
	private final DialogMeterNotRecognizedController dialogMeterNotRecognizedController;
	private final BarracudaFrame parentFrame;
	/**
	 * Observers added through register. Every one of them receives each changeTabState and
	 * displayCard call, in the order it was added.
	 */
	private final Vector<Observer> observersList = new Vector<Observer>();

	/**
	 * Constructor for this class.
	 * 
	 * @param parent
	 *            BarracudaFrame
	 * @param modal
	 *            boolean
	 */
	public DialogMeterNotRecognized(BarracudaFrame parent, boolean modal) {
		super(parent, modal);

		// Read before initComponents so that the associate button can be enabled or disabled while
		// the form is built.
		isUserListEmpty = DeviceDataHelper.getInstance().isUsersExistInDb();
		parentFrame = parent;
		initComponents();
		// Enter on the root pane triggers the associate button. This must follow initComponents,
		// because that method creates the button.
		getRootPane().setDefaultButton(buttonAssociate);

		dialogMeterNotRecognizedController = DialogMeterNotRecognizedController.getInstance();
		// The controller is shared, so the parent frame is registered with it and then this dialog
		// is passed in. Controller calls made later from performAction can then reach both.
		dialogMeterNotRecognizedController.register(parentFrame);
		dialogMeterNotRecognizedController.setDialogNotRecognized(this);

	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {

		pnlMainpanel = new JPanel();
		lblmeter = new LLabel();

		// This label is replaced later by the one that carries the meter image. Only the
		// replacement is added to a panel.
		lblIcon = new LLabel();
		lblChoice = new LLabel();
		buttonAddnewPerson = new ActionButton("");
		buttonAssociate = new ActionButton("");
		buttonviewReport = new ActionButton(BarracudaLocale.getInstance().getString("View_Reports_Only"));
		buttonPrint = new ActionButton(BarracudaLocale.getInstance().getString("Print_Reports_Only"));
		buttonCancel = new ActionButton(BarracudaLocale.getInstance().getString("cancel_a"));

		lblSetIcon = new LLabel();

		buttonAddnewPerson.setActionCommand("addNewPerson");
		buttonAddnewPerson.addKeyListener(new BtnKeyListener());
		// Buttons react to mousePressed rather than an action listener, so a press acts at once
		// without waiting for release. Each listener passes its button to performAction.
		buttonAddnewPerson.addMouseListener(new MouseAdapter() {

			@Override
			public void mousePressed(MouseEvent e) {
				performAction((ActionButton) e.getSource());
			}
		});
		buttonAssociate.setActionCommand("associatePerson");
		buttonAssociate.addKeyListener(new BtnKeyListener());
		buttonAssociate.addMouseListener(new MouseAdapter() {

			@Override
			public void mousePressed(MouseEvent e) {
				// A press on a disabled associate button is consumed and does nothing.
				// performAction checks isEnabled again, which also covers the Enter key path.
				if (buttonAssociate.isEnabled()) {
					performAction((ActionButton) e.getSource());
				} else {
					e.consume();
				}
			}
		});
		buttonviewReport.setActionCommand("viewReports");
		buttonviewReport.addKeyListener(new BtnKeyListener());
		buttonviewReport.addMouseListener(new MouseAdapter() {

			@Override
			public void mousePressed(MouseEvent e) {
				performAction((ActionButton) e.getSource());
			}
		});

		buttonPrint.setActionCommand("printReports");
		buttonPrint.addKeyListener(new BtnKeyListener());
		buttonPrint.addMouseListener(new MouseAdapter() {

			@Override
			public void mousePressed(MouseEvent e) {
				performAction((ActionButton) e.getSource());
			}
		});

		buttonCancel.setActionCommand("cancel");
		buttonCancel.addKeyListener(new BtnKeyListener());
		buttonCancel.addMouseListener(new MouseAdapter() {

			@Override
			public void mousePressed(MouseEvent e) {
				performAction((ActionButton) e.getSource());
			}
		});

		buttonAddnewPerson.setPreferredSize(new Dimension(225, 40));
		buttonAssociate.setPreferredSize(new Dimension(225, 40));
		buttonviewReport.setPreferredSize(new Dimension(225, 40));
		buttonPrint.setPreferredSize(new Dimension(225, 40));
		buttonCancel.setPreferredSize(new Dimension(100, 30));
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

		pnlMainpanel.setBackground(new java.awt.Color(204, 204, 204));
		pnlMainpanel.setForeground(new java.awt.Color(0, 153, 153));
		// Font style 1 is bold and style 0 (used for the buttons) is plain.
		lblmeter.setFont(new java.awt.Font("Arial", 1, 12));
		lblmeter.setText(BarracudaLocale.getInstance().getString("MeterRecNew"));

		lblSetIcon.setFont(new java.awt.Font("Arial", 1, 12));
		lblSetIcon.setText(BarracudaLocale.getInstance().getString("MeterRecnewmeter"));
		lblChoice.setFont(new java.awt.Font("Arial", 1, 12));
		lblChoice.setText(BarracudaLocale.getInstance().getString("MeterRecWhat"));
		buttonAddnewPerson.setBackground(new java.awt.Color(153, 153, 153));
		buttonAddnewPerson.setFont(new java.awt.Font("Arial", 0, 12));
		buttonAddnewPerson.setText(BarracudaLocale.getInstance().getString("add_new_person"));
		buttonAssociate.setBackground(new java.awt.Color(153, 153, 153));
		buttonAssociate.setFont(new java.awt.Font("Arial", 0, 12));
		buttonAssociate.setText(BarracudaLocale.getInstance().getString("Associate_to_an_Existing"));
		buttonAssociate.setOpaque(false);
		buttonAssociate.setSelected(true);
		buttonviewReport.setBackground(new java.awt.Color(153, 153, 153));
		buttonviewReport.setFont(new java.awt.Font("Arial", 0, 12));
		buttonviewReport.setText(BarracudaLocale.getInstance().getString("MeterRecView"));
		buttonPrint.setBackground(new java.awt.Color(153, 153, 153));
		buttonPrint.setFont(new java.awt.Font("Arial", 0, 12));
		buttonPrint.setText(BarracudaLocale.getInstance().getString("MeterRecPrint"));
		buttonCancel.setBackground(new java.awt.Color(153, 153, 153));
		buttonCancel.setFont(new java.awt.Font("Arial", 0, 12));
		buttonCancel.setText("Cancel");

		// The image is looked up relative to the package of ImagesRoot.
		URL imgURL = ImagesRoot.class.getResource("meter_tilted.png");
		ImageIcon icon = new ImageIcon(imgURL);

		lblIcon = new LLabel(icon);
		pnlLabel = new JPanel();
		pnlLabel.setLayout(new javax.swing.BoxLayout(pnlLabel, javax.swing.BoxLayout.Y_AXIS));
		pnlLabel.add(lblSetIcon);
		pnlLabel.add(lblChoice);
		pnlLabel.setBackground(Color.white);
		pnlIcon = new JPanel();
		pnlIcon.setLayout(new javax.swing.BoxLayout(pnlIcon, javax.swing.BoxLayout.X_AXIS));
		pnlIcon.add(lblIcon);
		pnlIcon.add(pnlLabel);
		pnlIcon.setBackground(Color.white);
		pnlIcon.setBorder(BorderFactory.createLineBorder(Color.white, 10));
		// Overrides the older AWT insets() method to leave 10 pixels of padding on the left, right
		// and bottom, and none on top.
		pnlButton = new JPanel() {

			@Override
			public Insets insets() {
				return new Insets(0, 10, 10, 10);
			}
		};
		pnlButton.setBackground(Color.white);
		pnlButton.setLayout(new java.awt.BorderLayout(5, 5));
		
		// The add-person and associate buttons are stacked in one group. The view and print
		// buttons form a second group beneath it, inside pnlButton.
		JPanel pnlTogether = new JPanel(new java.awt.BorderLayout(5, 5));
		pnlTogether.setBackground(Color.white);
		pnlTogether.add(buttonAddnewPerson, java.awt.BorderLayout.NORTH);
		pnlTogether.add(buttonAssociate,  java.awt.BorderLayout.SOUTH);
		
		JPanel pnlReport = new JPanel(new java.awt.BorderLayout(5, 5));
		pnlReport.setBackground(Color.white);
		pnlReport.add(buttonviewReport, java.awt.BorderLayout.NORTH);
		pnlReport.add(buttonPrint,  java.awt.BorderLayout.SOUTH);
		
		pnlButton.add(pnlTogether, java.awt.BorderLayout.NORTH);
		pnlButton.add(pnlReport, java.awt.BorderLayout.SOUTH);

		// Holds only the cancel button, pinned to the east edge so that it sits bottom-right under
		// the wider option buttons.
		pnlCancel = new JPanel() {

			@Override
			public Insets insets() {
				return new Insets(0, 10, 10, 10);
			}
		};
		pnlCancel.setLayout(new java.awt.BorderLayout());
		pnlCancel.add(buttonCancel, java.awt.BorderLayout.EAST);
		pnlCancel.setBackground(Color.white);
		pnlMainpanel.setLayout(new java.awt.BorderLayout());
		pnlMainpanel.add(pnlIcon, java.awt.BorderLayout.NORTH);
		pnlMainpanel.add(pnlButton, java.awt.BorderLayout.CENTER);
		pnlMainpanel.add(pnlCancel, java.awt.BorderLayout.PAGE_END);
		// The associate option can be used only when the constructor found users in the database.
		buttonAssociate.setEnabled(isUserListEmpty);

		pnlMainpanel.setBackground(Color.white);
		pnlMainpanel.setBorder(BorderFactory.createLineBorder(Color.white, 10));
		add(pnlMainpanel);

		setResizable(false);
		setBackground(Color.WHITE);
		setTitle(BarracudaLocale.getInstance().getString("MeterRecNew"));
		URL sourceURL = ImagesRoot.class.getResource("glucofactsICONsm.png");

		ImageIcon ico = new ImageIcon(sourceURL);
		this.setIconImage(ico.getImage());
		// pack sizes the dialog from the preferred sizes set above, so it must come after every
		// component is added. The null argument to setLocationRelativeTo then centres the dialog
		// on the screen.
		pack();
		setLocationRelativeTo(null);
	}

	/**
	 * Stores the command of the chosen button and closes the dialog
	 * 
	 * @param btn_action_command
	 *            String
	 */
	private void handleActionPerformed(String btn_action_command) {
		// Stores the action command, such as "printReports", and then disposes the dialog. Each
		// branch of performAction except add-person goes through here.
		validatedOption = null;
		validatedOption = btn_action_command;
		dispose();
	}

	public void setValidatedOption(String validatedOptn) {
		validatedOption = validatedOptn;
	}

	/**
	 * This method is to perform appropriate action for every button in the DialogMeterNotRecognized depending on the
	 * actioncommand
	 * 
	 * @param actionbutton
	 *            ActionButton
	 */
	private void performAction(ActionButton actionbutton) {

		if (actionbutton == buttonAddnewPerson) {
			this.dispose();
			DialogMeterNotRecognizedController.getInstance().createNewUserAndDownloadReadings();
		} else if (actionbutton == buttonAssociate) {
			if (buttonAssociate.isEnabled()) {
				handleActionPerformed(buttonAssociate.getActionCommand());
				// The command is stored and the dialog closed before the controller starts the
				// association and download.
				dialogMeterNotRecognizedController.associateToPersonAndDownloadReadings();
			}
		} else if (actionbutton == buttonPrint) {
			handleActionPerformed(buttonPrint.getActionCommand());
			this.dispose();
			dialogMeterNotRecognizedController.printReports();
			// The print dialog opens only if the meter operation reports its download complete.
			// Otherwise only the controller's printReports call runs.
			if (MeterOperationsController.getInstance().isDownloadComplete()) {
				BarracudaFrame parentFrame = (BarracudaFrame) ReferenceGlobal.get(GlobalRefType.MAIN_FRAME);
				PrintReports printReports = new PrintReports(parentFrame);
				GlobalSettings globalSettings = GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings();
				// Copies the saved print date range and report selection into static fields of
				// GlobalDataChangeMonitor, then uses those same values to fill the print dialog.
				GlobalDataChangeMonitor.selectedDateRangeForPrint = globalSettings.getPrintDateRange();
				GlobalDataChangeMonitor.selectedReportsToPrint = globalSettings.getPrintReports();
				printReports.refreshUI(GlobalDataChangeMonitor.selectedReportsToPrint,
						GlobalDataChangeMonitor.selectedDateRangeForPrint);

				printReports.setTextPrintOrSave(BarracudaLocale.getInstance().getString("settext_print"));
				printReports.getBtnPdf().setVisible(true);
				printReports.getBtnPrint().setVisible(true);
				printReports.setResizable(false);
				// Modal, so setVisible below blocks until the print dialog is hidden.
				// HIDE_ON_CLOSE keeps the dialog object rather than disposing it.
				printReports.setModal(true);
				printReports.pack();
				printReports.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
				printReports.showCurrentRangeRadio();
				printReports.setLocationRelativeTo(null);
				printReports.setVisible(true);
				

			}
			
		} else if (actionbutton == buttonviewReport) {
			// View-reports only records the command, closes the dialog and delegates to the
			// controller. No dialog is built here.
			handleActionPerformed(buttonviewReport.getActionCommand());
			this.dispose();
			dialogMeterNotRecognizedController.viewReports();
		} else if (actionbutton == buttonCancel) {
			// Cancel only records the "cancel" command and closes the dialog. No controller method
			// is called.
			handleActionPerformed(buttonCancel.getActionCommand());
			this.dispose();
		}

	}

	/**
	 * Register - Registers an observer
	 * 
	 * @param observer
	 *            Observer
	 * @see com.jalnenor.barracuda.gui.components.Observable#register(com.jalnenor.barracuda.gui.components.Observer)
	 */
	@Override
	public void register(Observer observer) {
		observersList.addElement(observer);
	}

	/**
	 * UnRegister an observer; does nothing here
	 * 
	 * @param observer
	 *            Observer
	 * @see com.jalnenor.barracuda.gui.components.Observable#unRegister(com.jalnenor.barracuda.gui.components.Observer)
	 */
	@Override
	public void unRegister(Observer observer) {
	}

	@Override
	public void changeTabState(int tabIndex, boolean[] tabStatus) {
		// Indexed loop over the Vector. Each observer receives the same tab index and status
		// array.
		for (int i = 0; i < observersList.size(); i++) {
			observersList.get(i).changeTabState(tabIndex, tabStatus);
		}
	}

	@Override
	public void displayCard(String cardName) {
		// Forwards the card name to each observer's showCard.
		for (int i = 0; i < observersList.size(); i++) {
			observersList.get(i).showCard(cardName);
		}
	}

	/**
	 * The following Class is used to perform the action when Enter key is pressed
	 */
	private class BtnKeyListener extends KeyAdapter {

		@Override
		public void keyPressed(KeyEvent event) {
			if (event.getKeyCode() == KeyEvent.VK_ENTER) {
				performAction((ActionButton) event.getSource());
			}
		}
	}

}
